/*
 * Holds the base URL and three API paths, each fixed from YoungConfig at class initialization, so
 * later YoungConfig changes do not alter them.
 */
package app.teen.config;

import app.activity.manager.YoungConfig;

public final class ApiEndpoints {
    public static final ApiEndpoints instance = new ApiEndpoints();

    /**
     * A verifyStatus of 2 selects the gateway pair of hosts and any other value selects the appapi
     * pair; isVerified then picks the sandbox host within that pair.
     */
    public static final String baseUrl = YoungConfig.verifyStatus != 2 ?
            (YoungConfig.isVerified ? "http://sandbox-appapi.first.example" : "https://appapi.first.example") :
            (YoungConfig.isVerified ? "https://gateway.second-sandbox.example" : "https://gateway.second.example");

    public static final String healthPath = YoungConfig.verifyStatus != 2 ?
            "/v3/teen" : "/v1/teenager/health";

    public static final String modifyPasswordPath = YoungConfig.verifyStatus != 2 ?
            "/v3/teen/modify" : "/v1/teenager/modify_password";

    public static final String checkPasswordPath = YoungConfig.verifyStatus != 2 ?
            "/v3/teen/check" : "/v1/teenager/verify_password";

}
