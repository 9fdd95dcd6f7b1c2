/*
 * Holds one blood sugar reading as plain strings, plus a numeric id and a timestamp. The class is
 * serializable so the whole reading can be passed around as one object. getCreateDate replaces an
 * empty date with a fixed string. The two static comparators parse that getter's output with a
 * single pattern: comparator sorts descending by parsed date and reversComparator sorts ascending.
 * The fallback string is written in that same pattern, so the comparators always receive text in
 * the form they expect.
 */
package com.tortenix.common.bean;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Comparator;

public class BloodSugarBean implements Serializable {

    /**
     * id and timestamp are primitives, so a bean that was never filled reports 0 for both rather
     * than null.
     */
    private int id;
    private long timestamp;
    private String BloodSugarId;
    private String PatientId;
    /**
     * The reading is kept as text, and nothing here parses it or checks its range, so callers must
     * convert it before any arithmetic.
     */
    private String val;
    private String Period;
    private String Remarks;
    private String CreateDate;
    private String Abnormal;
    private String nickname;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBloodSugarId() {
        return BloodSugarId;
    }
    public void setBloodSugarId(String bloodSugarId) {
        BloodSugarId = bloodSugarId;
    }
    public String getPatientId() {
        return PatientId;
    }
    public void setPatientId(String patientId) {
        PatientId = patientId;
    }
    public String getVal() {
        return val;
    }
    public void setVal(String val) {
        this.val = val;
    }
    public String getPeriod() {
        return Period;
    }
    public void setPeriod(String period) {
        Period = period;
    }
    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
    /**
     * Returns the stored date, or the epoch-start string in the comparators' pattern when the
     * stored date is empty. Sorting therefore never has to parse an empty date from this getter.
     */
    public String getCreateDate() {
        return StringUtils.isEmpty(CreateDate)?"1970-01-01T00:00:00":CreateDate;
    }
    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
    public String getAbnormal() {
        return Abnormal;
    }
    public void setAbnormal(String abnormal) {
        Abnormal = abnormal;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    /**
     * Orders readings descending by parsed create date. If rhs parses greater than lhs, it returns
     * 1 and rhs goes first; equal values give 0. Each call parses the two dates up to four times,
     * once in every branch of the expression.
     */
    public static Comparator<BloodSugarBean> comparator = new Comparator<BloodSugarBean>() {

        @Override
        public int compare(BloodSugarBean lhs, BloodSugarBean rhs) {
            return DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")== DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?1:-1;
        }
    };
    /**
     * Mirrors comparator with the signs swapped. When rhs parses greater it returns -1, which
     * keeps lhs first and gives ascending order. Two readings whose dates parse equal still
     * compare as 0.
     */
    public static Comparator<BloodSugarBean> reversComparator = new Comparator<BloodSugarBean>() {

        @Override
        public int compare(BloodSugarBean lhs, BloodSugarBean rhs) {
            return DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")== DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?-1:1;
        }
    };
}
