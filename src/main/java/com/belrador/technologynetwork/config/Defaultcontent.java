package com.belrador.technologynetwork.config;

/**
 * 默认值与筛选条件
 */
public class Defaultcontent {
    //成果列表：地区
    public static String resultslocation = "";
    //成果列表：一级产业
    public static String industrychainfirst = "";
    //成果列表：二级产业
    public static String industrychainsecond = "";
    //成果列表：学科
    public static String discipline = "";
    //专家列表：产业
    public static String expertschanye = "";
    //专家列表：地区
    public static String expertsdiqu = "";
    //游客(未登录)用户id
    public static final String defusrid = "0";
    //没有密码的账号使用的默认密码
    public static final String defaultpassword = "123456";
}
