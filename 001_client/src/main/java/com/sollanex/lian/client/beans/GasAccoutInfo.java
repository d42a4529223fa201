package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class GasAccoutInfo implements Serializable {
    private static final long serialVersionUID = -7413220716018438127L;
    public String username;// 燃气用户名称
    public String user_adress;// 燃气用户地址
    public String user_num;// 燃气用户号:用户代码
    public String user_type;// 用户号类型
    public String user_type_name;// 用户号类型名称
    public String gas_money;// 单价
    public String last_money;// 上期余额
    public String gas_amount;// 变更气量
    public String total_money;// 应交总费
    public String records_id;// 登记ID
    public String records_date;// 交费时间
    public String records_count;// 交费记录数
    public String fines_amount; // 滞纳金
}
