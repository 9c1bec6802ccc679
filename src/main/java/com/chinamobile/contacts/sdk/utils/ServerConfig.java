/*
 * Static server addresses, with the JSON-RPC endpoint derived from the base URL.
 */
package com.chinamobile.contacts.sdk.utils;

/**
 * 配置服务器信息
 */
public class ServerConfig {
    public static String baseUrl = "https://a.contacts.example/";
    /**
     * Built once at class load, so reassigning baseUrl later leaves this unchanged.
     */
    public static String jsonRpcUrl = baseUrl + "pim/jsonrpc_api.php";
}
