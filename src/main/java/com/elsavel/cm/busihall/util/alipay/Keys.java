package com.elsavel.cm.busihall.util.alipay;

/**
 * 公钥
 */
public final class Keys {
    // RSA公钥
    public static final String PUBLIC =
    		"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj"
    		+ "/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3"
    		+ "/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6"
    		+ "/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
