/*
 * Carries one diagnosis entry (date, remark, file path, patient and drid) as strings. A static
 * comparator sorts entries by date by parsing getInsert_date. That getter swaps an empty date for
 * a fixed string in the parsed pattern, while toString prints the raw fields.
 */
package com.tortenix.common.bean;

import com.wutl.common.utils.StringUtils;
import com.tortenix.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Comparator;

public class DiagnosesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String insert_date;
    private String remark;
    private String filePath;
    private String PatientId;
    private String drid;

    public DiagnosesBean() {
    }

    /**
     * Falls back to the epoch-start string when insert_date is empty, so sorting always parses a
     * value in the expected pattern.
     */
    public String getInsert_date() {
        return StringUtils.isEmpty(insert_date)?"1970-01-01T00:00:00":insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    @Override
    public String toString() {
        // Reads the raw field rather than the getter, so an unset date appears as stored; a null
        // date prints as the text null instead of the fallback.
        return String.format("insert_date:%s,remark:%s,filePath:%s,PatientId:%s,drid:%s",insert_date,remark,filePath,PatientId,drid);
    }

    /**
     * Sorts descending by parsed insert date: it returns 1 when rhs is greater, -1 when lhs is
     * greater and 0 when they are equal.
     */
    public static Comparator<DiagnosesBean> comparator = new Comparator<DiagnosesBean>() {

        public int compare(DiagnosesBean lhs, DiagnosesBean rhs) {
            return DateUtil.parseDate(rhs.getInsert_date(),"yyyy-MM-dd'T'HH:mm:ss")==DateUtil.parseDate(lhs.getInsert_date(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getInsert_date(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getInsert_date(),"yyyy-MM-dd'T'HH:mm:ss")?1:-1;
        }
    };
}
