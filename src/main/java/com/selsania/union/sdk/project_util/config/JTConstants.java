package com.selsania.union.sdk.project_util.config;

/**
 * Same values as the LOCATION_ constants in Constants.FloatLocation. Change both together.
 */
public interface JTConstants {
    //角标情况
    int LOCATION_TOP_LEFT = 1;   //左上角对齐
    int LOCATION_TOP_CENTER_ALIGN_LEFT = 2;   //顶部居中 左对齐
    int LOCATION_TOP_RIGHT = 3;   //右上角对齐
    int LOCATION_CENTER_RIGHT = 4;   //右侧居中 上对齐
    int LOCATION_BOTTOM_RIGHT = 5;   //右下角对齐
    int LOCATION_TOP_CENTER_ALIGN_RIGHT = 6;   //顶部居中 右对齐
    int LOCATION_BOTTOM_LEFT = 7;   //左下角对齐
    int LOCATION_CENTER_LEFT = 8;   //左侧居中 上对齐
    int LOCATION_LEFT = 9;   //左侧居中 居中对齐
    int LOCATION_RIGHT = 16;   //右侧居中 居中对齐
}
