/*
 * Looks up a person's social-insurance record and pays their premium. queryInfo sends code 3001
 * with a 20-wide id and maps the first 13 reply fields onto a SocialSecurityInfoItem.
 * submitPayment sends code 3002 with the record's fields joined by pipes and returns the reply's
 * first 11 fields keyed by Chinese labels. Both calls use business type 26, the SocketClient
 * singleton and the port from ServerConfig, and submitPayment's parameters mirror the fields that
 * queryInfo fills.
 */
package com.sollanex.lian.client.manager;

import com.sollanex.lian.client.beans.SocialSecurityInfoItem;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.MessagePacket;
import com.sollanex.lian.client.nio.SocketClient;
import com.sollanex.lian.client.nio.TransactionRequest;
import com.sollanex.lian.client.util.DateUtil;
import com.sollanex.lian.client.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSecurityService {

    /**
     * Positions 0 to 12 map in order onto the item; a null list or one with 12 or fewer entries
     * gives null, so callers must handle a null result.
     */
    private SocialSecurityInfoItem parseSocialSecurityInfo(List<String> response) {
        SocialSecurityInfoItem result = null;
        if (response != null && response.size() > 12) {
            result = new SocialSecurityInfoItem();
            result.name = response.get(0);
            result.peopleId = response.get(1);
            result.tradeDate = response.get(2);
            result.waterNo = response.get(3);
            result.id = response.get(4);
            result.fund_structure = response.get(5);
            result.community = response.get(6);
            result.insureCode = response.get(7);
            result.insureName = response.get(8);
            result.pay_standard = response.get(9);
            result.socialCheckNum = response.get(10);
            result.ticketPrintBankNum = response.get(11);
            result.ticketPrintContent = response.get(12);
        }
        return result;
    }

    public SocialSecurityInfoItem queryInfo(String id) throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        request.bizType = "26";
        request.serviceCode = "00";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        String insuranceCode = "3001";
        // The id is right-padded to 20 characters, and the body has no trailing separator.
        id = packet.padRight(id, 20);
        StringBuilder cons = new StringBuilder();
        cons.append(insuranceCode).append('|').append(id);
        packet.fillRequest(request, cons);
        SocketClient client = SocketClient.getInstance();
        // The request goes to the configured port through sendToPort rather than plain send.
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());
        List<String> responseCons = response.readListAt(4, false);

        return parseSocialSecurityInfo(responseCons);
    }

    static final byte[] padding = new byte[]{0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x30, 0x31, 0x30, 0x30, 0x32, 0x20,
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20};

    public Map<String, String> submitPayment(String insureCode, String name, String fundStructure, String peopleId,
                                                 String socialCheckNum, String premium, String phone, String tradeDate,
                                                 String ticketPrintBankNum, String waterNo, String id, String payType,
                                                 String community, String ticketPrintContent,
                                                 String payStandard, String bankCardNo, String bankPwd)
            throws ClientException {
        MessagePacket packet = new MessagePacket();
        TransactionRequest request = new TransactionRequest(packet);
        StringBuilder cons = new StringBuilder();

        request.bizType = "26";
        request.serviceCode = "01";
        request.channelCode = "YC019994";
        request.tradeType = "5188";
        String insuranceCode = "3002";
        String split = "|";
        // The payer phone is the logged-in user id, and the receiver name is the fixed label for a
        // social-insurance payment.
        request.phone = request.userId;
        request.receiverName = "社保缴费";
        // The premium is taken as whole units and turned into cents by appending two zeros, so
        // "35" becomes "3500". A premium with a decimal point or other non-digits makes parseInt
        // throw NumberFormatException.
        String premiumCents = premium + "00";
        int intpremium = Integer.parseInt(premiumCents);
        request.amount = Integer.toString(intpremium);

        // Each padRight width is the field's own length, doubled for name, socialCheckNum,
        // community and ticketPrintContent.
        insureCode = packet.padRight(insureCode, insureCode.length());
        name = packet.padRight(name, name.length() * 2);
        fundStructure = packet.padRight(fundStructure, fundStructure.length());
        peopleId = packet.padRight(peopleId, peopleId.length());
        socialCheckNum = packet.padRight(socialCheckNum, socialCheckNum.length() * 2);
        packet.padRight(premiumCents, premium.length());
        phone = packet.padRight(phone, phone.length());
        // The tradeDate argument only supplies the width; the value sent is today's date in the
        // compact date pattern.
        tradeDate = packet.padRight(DateUtil.formatNow(DateUtil.compactDatePattern), tradeDate.length());
        ticketPrintBankNum = packet.padRight(ticketPrintBankNum, ticketPrintBankNum.length());
        waterNo = packet.padRight(waterNo, waterNo.length());
        id = packet.padRight(id, id.length());
        payType = packet.padRight(payType, payType.length());
        community = packet.padRight(community, community.length() * 2);
        ticketPrintContent = packet.padRight(ticketPrintContent, ticketPrintContent.length() * 2);
        payStandard = packet.padRight(payStandard, payStandard.length());
        bankCardNo = packet.padRight(bankCardNo, bankCardNo.length());
        bankPwd = packet.padRight(bankPwd, bankPwd.length());

        // The body holds code 3002 followed by the seventeen values in parameter order, with
        // premium sent as the cents string and tradeDate as today's date, and ends with no
        // trailing separator.
        cons.append(insuranceCode).append(split).append(insureCode).append(split)
                .append(name).append(split).append(fundStructure).append(split)
                .append(peopleId).append(split).append(socialCheckNum).append(split)
                .append(premiumCents).append(split).append(phone).append(split)
                .append(tradeDate).append(split).append(ticketPrintBankNum).append(split)
                .append(waterNo).append(split).append(id).append(split)
                .append(payType).append(split).append(community).append(split)
                .append(ticketPrintContent).append(split).append(payStandard).append(split)
                .append(bankCardNo).append(split).append(bankPwd);
        packet.fillRequest(request, cons);
        SocketClient client = SocketClient.getInstance();
        MessagePacket response = client.sendToPort(packet, ServerConfig.getPort());
        List<String> responseCons = response.readListAt(4, false);

        // The labels name insurance code, customer name, handling agency, insured person id,
        // amount, phone, trade date, serial number, id card number, operation type and payment
        // standard. They are matched by position to the reply's first 11 fields.
        String[] headers = new String[]{"险种代码", "客户姓名", "经办机构",
                "参保人员ID", "缴费金额", "手机号", "交易日期", "流水号", "身份证号", "操作类型", "缴费标准"};

        Map<String, String> map = new HashMap<String, String>();
        int i = 0;
        // A reply with fewer than 11 fields makes get throw IndexOutOfBoundsException, and any
        // extra fields are ignored.
        while (i < headers.length) {
            map.put(headers[i], responseCons.get(i));
            i++;
        }
        return map;
    }
}
