package com.solnonex.android.db;

// 封装 WheelView 自定义选择信息类
public class WheelBean {
		// 保存 ID 的三个值
        public String provinceId = "", cityId = "", areaId = "";
        // 保存 名称的三个值
        public String provinceName, cityName, areaName;
        // 组合地址
        public String address = "";
        // 保存 POS 的三个值
        public int leftPos = 0, centerPos = 0, rightPos = 0;

}
