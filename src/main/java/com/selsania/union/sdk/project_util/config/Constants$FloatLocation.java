package com.selsania.union.sdk.project_util.config;

/**
 * Values 1 to 9 and 16 match JTConstants one for one, and 10 to 15 are unused. 17 and 18 name a
 * position type rather than a location.
 */
public class Constants$FloatLocation {
    public static final int LOCATION_TOP_LEFT = 1;
    public static final int LOCATION_TOP_CENTER_ALIGN_LEFT = 2;
    public static final int LOCATION_TOP_RIGHT = 3;
    public static final int LOCATION_CENTER_RIGHT = 4;
    public static final int LOCATION_BOTTOM_RIGHT = 5;
    public static final int LOCATION_TOP_CENTER_ALIGN_RIGHT = 6;
    public static final int LOCATION_BOTTOM_LEFT = 7;
    public static final int LOCATION_CENTER_LEFT = 8;
    public static final int LOCATION_LEFT = 9;
    public static final int LOCATION_RIGHT = 16;
    public static final int LOCATION_TYPE_POSITION = 17;
    public static final int LOCATION_TYPE_PERCENT = 18;
}
