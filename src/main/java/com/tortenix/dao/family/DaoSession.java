/*
 * Creates the member DAO from a clone of its config, which gives this session its own identity
 * scope of cached entities, and registers the DAO for Member. clear empties that cache.
 */
package com.tortenix.dao.family;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** Session of the family database: holds the MemberDao. */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig memberDaoConfig;

	private final MemberDao memberDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);

		// Cloning leaves the shared config map untouched by this session's scope.
		memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
		memberDaoConfig.initIdentityScope(type);

		memberDao = new MemberDao(memberDaoConfig, this);

		registerDao(Member.class, memberDao);
	}

	public void clear() {
		memberDaoConfig.getIdentityScope().clear();
	}

	public MemberDao getMemberDao() {
		return memberDao;
	}

}
