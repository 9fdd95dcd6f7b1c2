/*
 * Carries one ECG record as strings plus a numeric timestamp, and sorts records by date through a
 * static comparator. getInsertDate replaces an empty date with a fixed string in the pattern that
 * comparator parses. As a result, the comparator always gets text in its expected form.
 */
package com.tortenix.common.bean;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Comparator;

public class ECGBean implements Serializable {

    private String id;
    private String loginName;
    private String picUrl;
    private String result;
    private String insertDate;
    /**
     * A primitive, so an unset record reports 0. It is kept apart from insertDate, which is the
     * value the comparator sorts on.
     */
    private long timestamp;// 时间戳
    private String drName;// 与此人相关医生姓名 如果没有为空
    /**
     * The setter does not check the value against the listed codes, so any string, including null,
     * is stored and returned as given.
     */
    private String abnormal;// 异常标识 null 没做过   1 正常   2 无法识别   3,轻度异常   4，中度异常   5,重度异常
    /**
     * Also unchecked: a value other than the two listed passes through unchanged.
     */
    private String isAnalyze;// 智能解读  0：未解读  1：解读
    private String fileCode;// 文件的后面字符（唯一标识）
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the epoch-start string in the yyyy-MM-dd'T'HH:mm:ss pattern when insertDate is
     * empty.
     */
    public String getInsertDate() {
        return StringUtils.isEmpty(insertDate)?"1970-01-01T00:00:00":insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getIsAnalyze() {
        return isAnalyze;
    }

    public void setIsAnalyze(String isAnalyze) {
        this.isAnalyze = isAnalyze;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }
    /**
     * Sorts descending by parsed insert date: it returns 1 when rhs parses greater, so rhs goes
     * ahead of lhs, and equal dates give 0. Both dates are parsed again for each branch of the
     * expression.
     */
    public static Comparator<ECGBean> comparator = new Comparator<ECGBean>() {

        public int compare(ECGBean lhs, ECGBean rhs) {
            return DateUtil.parseDate(rhs.getInsertDate(),"yyyy-MM-dd'T'HH:mm:ss")==DateUtil.parseDate(lhs.getInsertDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getInsertDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getInsertDate(),"yyyy-MM-dd'T'HH:mm:ss")?1:-1;
        }
    };

}
