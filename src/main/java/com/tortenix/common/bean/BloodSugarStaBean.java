/*
 * One row of blood sugar statistics: a date plus up to eight readings, one per time period, read
 * by period number through getVal. The static comparator orders rows newest first by parsing
 * CreateDate in the server format.
 */
package com.tortenix.common.bean;

import com.tortenix.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 血糖统计的一行：某一天八个时段（Period 1-8：凌晨、空腹、早餐后、午餐前、午餐后、晚餐前、晚餐后、睡前）的血糖值，没有测量的时段为空
 */
public class BloodSugarStaBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String CreateDate;
    private String val1;
    private String val2;
    private String val3;
    private String val4;
    private String val5;
    private String val6;
    private String val7;
    private String val8;

    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * @param period 时段 1-8
     */
    public String getVal(int period) {
        // Any period other than 1-7, including 0 or 9, falls through to val8.
        switch (period) {
            case 1:
                return val1;
            case 2:
                return val2;
            case 3:
                return val3;
            case 4:
                return val4;
            case 5:
                return val5;
            case 6:
                return val6;
            case 7:
                return val7;
            default:
                return val8;
        }
    }

    public static Comparator<BloodSugarStaBean> comparator = new Comparator<BloodSugarStaBean>() {

        @Override
        public int compare(BloodSugarStaBean lhs, BloodSugarStaBean rhs) {
            // Returns 1 when rhs is later, so the later row sorts first; for example, rhs on the
            // 2nd and lhs on the 1st of a month gives 1. An unparsable date counts as 0 ms and
            // sorts last.
            return DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")== DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?0:DateUtil.parseDate(rhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")>DateUtil.parseDate(lhs.getCreateDate(),"yyyy-MM-dd'T'HH:mm:ss")?1:-1;
        }
    };
}
