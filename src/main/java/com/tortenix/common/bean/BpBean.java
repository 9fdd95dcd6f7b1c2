/*
 * Holds one blood pressure record: ids, the two pressures, the rate and several flags as strings,
 * plus a numeric id and timestamp. getCreateDate replaces an empty date with a fixed string in the
 * same pattern the two static comparators parse. Those comparators sort records by that parsed
 * date, comparator descending and reversComparator ascending. The class does not parse or check
 * the readings themselves.
 */
package com.tortenix.common.bean;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Comparator;

public class BpBean implements Serializable {

    /**
     * A primitive, like timestamp below, so an unset record reports 0 rather than null.
     */
    private int id;
    private long timestamp;
    private String EcgId;// 血压记录id
    private String PatientId;// 患者id
    /**
     * Both pressures and the rate are stored as text, so callers must parse them before doing
     * arithmetic or comparing them numerically.
     */
    private String InPressure;// 收缩压
    private String OutPressure;// 舒张压
    private String Rate;// 脉率
    private String Period;// 时间段
    private String Remarks;// 收集数据方式 ，备注
    private String CreateDate;// 收集数据时间
    /**
     * HasRate and Abnormal are free strings, and no values are enforced here. The meaning of each
     * value is set by whatever fills the bean.
     */
    private String HasRate;// 是否有脉率
    private String Abnormal;// 是否异常
    private String nickname;// 昵称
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
    public String getEcgId() {
        return EcgId;
    }
    public void setEcgId(String ecgId) {
        EcgId = ecgId;
    }
    public String getPatientId() {
        return PatientId;
    }
    public void setPatientId(String patientId) {
        PatientId = patientId;
    }
    public String getInPressure() {
        return InPressure;
    }
    public void setInPressure(String inPressure) {
        InPressure = inPressure;
    }
    public String getOutPressure() {
        return OutPressure;
    }
    public void setOutPressure(String outPressure) {
        OutPressure = outPressure;
    }
    public String getRate() {
        return Rate;
    }
    public void setRate(String rate) {
        Rate = rate;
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
     * When CreateDate is empty, returns the epoch-start string written in the
     * yyyy-MM-dd'T'HH:mm:ss pattern, so the comparators below always parse text in their expected
     * form.
     */
    public String getCreateDate() {
        return StringUtils.isEmpty(CreateDate)?"1970-01-01T00:00:00":CreateDate;
    }
    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
    public String getHasRate() {
        return HasRate;
    }
    public void setHasRate(String hasRate) {
        HasRate = hasRate;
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
     * Returns 0 for equal parsed dates, 1 when rhs is greater and -1 otherwise, so sorting puts
     * the larger parsed date first. Each side's date is parsed again in every branch of the
     * expression.
     */
    public static Comparator<BpBean> comparator = new Comparator<BpBean>() {

        @Override
        public int compare(BpBean lhs, BpBean rhs) {
            return DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")== DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?1:-1;
        }
    };
    /**
     * The same comparison with 1 and -1 swapped, which gives ascending order. For two records
     * whose dates parse equal, both comparators return 0 and leave them tied.
     */
    public static Comparator<BpBean> reversComparator = new Comparator<BpBean>() {

        @Override
        public int compare(BpBean lhs, BpBean rhs) {
            return DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")== DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?-1:1;
        }
    };
}
