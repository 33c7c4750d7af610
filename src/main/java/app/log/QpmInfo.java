package app.log;

/**
 * The app and device facts that every log entry carries (LogUploader.buildBaseInfo). Empty until
 * the app fills them in.
 */
public class QpmInfo {
    private static final QpmInfo INSTANCE = new QpmInfo();

    public String appId = "";
    public String appName = "";
    public String appVersion = "";
    public String uniqueId = "";
    public String phoneOperator = "";
    public String network = "";
    public String channel = "";

    public static QpmInfo getInstance() {
        return INSTANCE;
    }
}
