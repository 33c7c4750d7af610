package app.constellation;

/**
 * 选择地址监听
 */
public interface AddressSelectListener {
    /**
     * 选择的地址
     *
     * @param province 省份
     * @param city     城市
     * @param area     区域
     */
    void onAddressSelected(String province, String city, String area);
}
