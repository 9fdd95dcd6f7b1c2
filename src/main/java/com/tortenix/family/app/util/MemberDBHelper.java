/*
 * Process-wide holder of the Member table DAO taken from AppContext's greenDAO session, with
 * one-line delegations for insert, transactional batch insert, delete, update and lookups. Lookups
 * by account or patient ID return a new empty Member instead of null.
 */
package com.tortenix.family.app.util;

import android.content.Context;

import com.tortenix.dao.family.DaoSession;
import com.tortenix.dao.family.Member;
import com.tortenix.dao.family.MemberDao;
import com.tortenix.family.app.AppContext;

import java.util.List;

/**
 * 成员表
 * 
 */
public class MemberDBHelper {
	private static MemberDBHelper instance;
	/**
	 * Set only on the first getInstance call; contexts passed later are ignored.
	 */
	private static Context mContext;

	private MemberDao memberDao;

	private MemberDBHelper() {
		super();
	}

	public static MemberDBHelper getInstance(Context context) {

		// Only the first call builds the instance and binds the DAO; later calls return it
		// unchanged.
		if (instance == null) {

			instance = new MemberDBHelper();

			if (mContext == null) {
				mContext = context;
			}

			DaoSession daoSession = AppContext.getDaoSession(mContext);
			instance.memberDao = daoSession.getMemberDao();
		}
		return instance;
	}

	/**
	 * 插入一条记录
	 */
	public void insert(Member member) {
		memberDao.insert(member);
	}

	/**
	 * 插入一组数据
	 */
	public void insertAll(List<Member> list) {
		// insertInTx writes the whole list in one transaction.
		memberDao.insertInTx(list);
	}

	/**
	 * 删除所有数据
	 */
	public void removeAll() {
		memberDao.deleteAll();
	}
	
	/**
	 * 删除一个成员
	 */
	public void removeMember(Member member) {
		memberDao.delete(member);
	}
	
	/**
	 * 更新一条记录
	 */
	public void update(Member member) {
		memberDao.update(member);
	}

	/**
	 * 查找患者，找不到时返回空的Member
	 */
	public Member findByAccount(String account) {
		Member member = memberDao.queryBuilder()
				.where(MemberDao.Properties.PatientAccount.eq(account))
				.unique();
		// Callers tell a miss by a null field on the result, as MoreWindow does with
		// getPatientID().
		return member == null ? new Member() : member ;
	}
	
	/**
	 * 查找患者，找不到时返回空的Member
	 */
	public Member findByPatientId(String patientId) {
		Member member = memberDao.queryBuilder()
				.where(MemberDao.Properties.PatientID.eq(patientId))
				.unique();
		return member == null ? new Member() : member ;
	}
	
	/**
	 * 查找所有患者
	 */
	public List<Member> findAll() {
		return memberDao.loadAll();
	}

}
