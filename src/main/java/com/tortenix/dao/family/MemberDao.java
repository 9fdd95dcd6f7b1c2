/*
 * Maps Member objects to the MEMBER table for greenDAO. The static methods create and drop the
 * table, bindValues copies an entity into an insert or update statement, and the read methods
 * rebuild entities from cursor rows. All of them rely on one column order, given by the ordinals
 * in Properties: ordinal n is cursor column offset+n and statement parameter n+1. After an insert,
 * updateKeyAfterInsert receives the new row id and stores it in Member.id.
 */
package com.tortenix.dao.family;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MEMBER" in greenDAO 2 generator style. */
public class MemberDao extends AbstractDao<Member, Long> {

	public static final String TABLENAME = "MEMBER";

	/** Properties of entity Member. Can be used for QueryBuilder and for referencing column names. */
	public static class Properties {
		/**
		 * Each entry gives the ordinal, Java type, property name, primary-key flag and column
		 * name. The ordinals must match the column order in createTable and the indices used
		 * below.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Drid = new Property(1, String.class, "Drid", false, "DRID");
		public final static Property Nickname = new Property(2, String.class, "Nickname", false, "NICKNAME");
		public final static Property PatientAccount = new Property(3, String.class, "PatientAccount", false, "PATIENT_ACCOUNT");
		public final static Property PatientID = new Property(4, String.class, "PatientID", false, "PATIENT_ID");
		public final static Property PatientName = new Property(5, String.class, "PatientName", false, "PATIENT_NAME");
		public final static Property PicturePath = new Property(6, String.class, "PicturePath", false, "PICTURE_PATH");
		public final static Property UserID = new Property(7, String.class, "UserID", false, "USER_ID");
		public final static Property UnreadException = new Property(8, int.class, "UnreadException", false, "UNREAD_EXCEPTION");
		public final static Property UnreadChat = new Property(9, int.class, "UnreadChat", false, "UNREAD_CHAT");
		public final static Property PatientGender = new Property(10, int.class, "PatientGender", false, "PATIENT_GENDER");
		public final static Property PatientBirthday = new Property(11, String.class, "PatientBirthday", false, "PATIENT_BIRTHDAY");
	}

	public MemberDao(DaoConfig config) {
		super(config);
	}

	public MemberDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
	 * existing database does nothing instead of failing.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns a value when
		// NULL is inserted.
		db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," +
				"\"DRID\" TEXT," +
				"\"NICKNAME\" TEXT," +
				"\"PATIENT_ACCOUNT\" TEXT," +
				"\"PATIENT_ID\" TEXT," +
				"\"PATIENT_NAME\" TEXT," +
				"\"PICTURE_PATH\" TEXT," +
				"\"USER_ID\" TEXT," +
				"\"UNREAD_EXCEPTION\" INTEGER NOT NULL ," +
				"\"UNREAD_CHAT\" INTEGER NOT NULL ," +
				"\"PATIENT_GENDER\" INTEGER NOT NULL ," +
				"\"PATIENT_BIRTHDAY\" TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// ifExists adds IF EXISTS, so dropping a missing table is not an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Member entity) {
		// The statement is reused across entities, so old bindings are cleared first. A null field
		// is then left unbound, which SQLite treats as NULL. A Member with a null id therefore
		// inserts with an auto-assigned _id.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String Drid = entity.getDrid();
		if (Drid != null) {
			stmt.bindString(2, Drid);
		}

		String Nickname = entity.getNickname();
		if (Nickname != null) {
			stmt.bindString(3, Nickname);
		}

		String PatientAccount = entity.getPatientAccount();
		if (PatientAccount != null) {
			stmt.bindString(4, PatientAccount);
		}

		String PatientID = entity.getPatientID();
		if (PatientID != null) {
			stmt.bindString(5, PatientID);
		}

		String PatientName = entity.getPatientName();
		if (PatientName != null) {
			stmt.bindString(6, PatientName);
		}

		String PicturePath = entity.getPicturePath();
		if (PicturePath != null) {
			stmt.bindString(7, PicturePath);
		}

		String UserID = entity.getUserID();
		if (UserID != null) {
			stmt.bindString(8, UserID);
		}
		// Primitive fields are bound every time, since their columns are NOT NULL.
		stmt.bindLong(9, entity.getUnreadException());
		stmt.bindLong(10, entity.getUnreadChat());
		stmt.bindLong(11, entity.getPatientGender());

		String PatientBirthday = entity.getPatientBirthday();
		if (PatientBirthday != null) {
			stmt.bindString(12, PatientBirthday);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor, so the same code can read
		// rows that carry other columns first.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Member readEntity(Cursor cursor, int offset) {
		// Each nullable column is tested with isNull, so a NULL _id becomes null rather than 0.
		// The int columns are read directly, which is valid because they are NOT NULL.
		Member entity = new Member(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
				cursor.getInt(offset + 8),
				cursor.getInt(offset + 9),
				cursor.getInt(offset + 10),
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Member entity, int offset) {
		// Refills an existing entity in place, using the same column mapping as the
		// constructor-based read.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setDrid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPatientAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPatientID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPatientName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPicturePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setUserID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setUnreadException(cursor.getInt(offset + 8));
		entity.setUnreadChat(cursor.getInt(offset + 9));
		entity.setPatientGender(cursor.getInt(offset + 10));
		entity.setPatientBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
	}

	@Override
	protected Long updateKeyAfterInsert(Member entity, long rowId) {
		// Writes the row id SQLite assigned back into the entity, so the entity holds its key
		// after the insert.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Member entity) {
		// Returns null for a null entity or for one not yet inserted.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true permits update operations for this entity type.
		return true;
	}

}
