/*
 * Classifies a blood sugar reading as high, normal or low with one static method: the time-point
 * code picks the upper limit, and all time points share the lower limit of 4.4.
 */
package com.tortenix.family.biz;

/**
 * 计算血糖所属的范围
 */
public class BloodSugarBiz {

    public static final int VALUE_HIGHT = 1;
    public static final int VALUE_NORMAL = 2;
    public static final int VALUE_LOW = 3;
    
    /**
     * 根据时间点与血糖值计算该值所属的范围
     * @param duration 测量时间点，0、2、4、6 使用较高的上限 10.0，其余使用 7.0
     * @param value 血糖值
     * @return 1：高 2：正常 3：低
     */
    public static int bizValue(int duration, double value) {

        // Both bounds are exclusive: with duration 1, a value of 7.0 is normal and 7.1 is high,
        // while 4.4 itself counts as normal.
        switch (duration) {
            case 0:
            case 2:
            case 4:
            case 6:
                if (value > 10.0) {
                    return VALUE_HIGHT;
                } else if (value < 4.4) {
                    return VALUE_LOW;
                } else {
                    return VALUE_NORMAL;
                }
            default:
                if (value > 7.0) {
                    return VALUE_HIGHT;
                } else if (value < 4.4) {
                    return VALUE_LOW;
                } else {
                    return VALUE_NORMAL;
                }
        }
    }
}
