package com.sollanex.lian.client.beans;

import java.io.Serializable;

public class TranfficFineInfo implements Serializable {

    private static final long serialVersionUID = -7612455438533950601L;

    public int isPay;//0-未缴费 1-已缴费
    public String plate_num;//车牌号
    public String fine_money;//罚金
    public String penalty_money; //滞纳金
    public String fine_time;//交纳时间
    public String book_num;//缴费通知单编号
    public String owner_name;//车主姓名
    public String fine_total_money;//总金额
    public String user_id;//身份证编号
}
