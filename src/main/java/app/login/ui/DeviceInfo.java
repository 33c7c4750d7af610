package app.login.ui;

/**
 * ReportTask digests imei, imsi, iccid and androidId from here into did.
 */
public class DeviceInfo {
    public String imei;     //IMEI号
    public String imsi;     //IMSI
    public String iccid;    //ICCID
    public String androidId;//设备的ANDROID_ID
    public String did;      //由设备信息生成的DID
    public String protocolVersion = "2";   //上报协议版本
    public String deviceModel;  //设备型号
    public String deviceBrand;  //设备品牌
}
