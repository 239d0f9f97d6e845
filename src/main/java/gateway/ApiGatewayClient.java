/*
 * Eagerly created singleton that holds the API gateway connection parameters passed to init.
 */
package gateway;

import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

/**
 * 阿里云 API 网关客户端：保存应用启动时配置的连接参数（AppKey、AppSecret、TLS 设置）
 */
public class ApiGatewayClient {

    private static final ApiGatewayClient instance = new ApiGatewayClient();

    private HttpClientBuilderParams params;

    public static ApiGatewayClient getInstance() {
        return instance;
    }

    public void init(HttpClientBuilderParams params) {
        // Each call replaces any earlier parameters; until the first call, they are null.
        this.params = params;
    }
}
