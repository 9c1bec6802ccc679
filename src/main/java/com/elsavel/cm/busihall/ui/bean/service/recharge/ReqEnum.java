/*
 * Maps each request kind to the server path it is sent to. Every constant overrides the abstract
 * getPath with a fixed string, so a constant added without a path does not compile. The enum is
 * package-private, so only classes in the recharge package can use it. Paths fall under a few
 * prefixes: /sactivity for activity calls, /ui for a single constant, /pay for payment and
 * binding, and /realIdentity for the bank list and the real-name binding variants.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * @category 请求路径表
 */
enum ReqEnum {

	get_Act_Config {

		@Override
		public String getPath() {
			return "/sactivity/getActConfig";
		}
	},

	OPERATE {

		@Override
		public String getPath() {
			return "/sactivity/operate";
		}
	},
	DONATION {

		@Override
		public String getPath() {
			return "/sactivity/setAward";
		}
	},
	MIGUMUSIC {

		@Override
		public String getPath() {
			return "/ui/miguMusic";
		}
	},

	GET_STATUS_BY_PHONE {

		@Override
		public String getPath() {
			return "/pay/ismatch";
		}
	},

	// 获取orderno
	GET_ORDER_NO {

		@Override
		public String getPath() {
			return "/pay/getOrderNo";
		}
	},

	// 支付宝支付
	ALILAY {

		@Override
		public String getPath() {
			return "/pay/getAlipayUrl";
		}

	},

	// 支付宝订单
	ALICLENT {

		@Override
		public String getPath() {
			return "/pay/getAlipayOrder";
		}

	},

	// 校验
	VERIFY {

		@Override
		public String getPath() {
			return "/pay/verify";
		}
	},

	// 获取信息
	INFO {

		@Override
		public String getPath() {
			return "/pay/info";
		}

	},

	// 获取银行列表
	BANKLIST {

		@Override
		public String getPath() {
			return "/realIdentity/getBankList";
		}

	},

	// 绑定
	BINDING {

		@Override
		public String getPath() {
			return "/pay/binding";
		}

	},
	//实名认证绑定接口
	REALIDENTITYBINDING {

		// The real-name variants of BINDING and CHARGEANDBIND differ from those constants only in
		// the /realIdentity prefix.
		@Override
		public String getPath() {
			return "/realIdentity/binding";
		}

	},

	// 绑定兼充值
	CHARGEANDBIND {

		@Override
		public String getPath() {
			return "/pay/chargeAndBind";
		}

	},
	//实名认证绑定兼充值接口
	REALIDENTITYCHARGEANDBIND{
		@Override
		public String getPath() {
			return "/realIdentity/chargeAndBind";
		}
	},
	AFTERFEE {

		@Override
		public String getPath() {
			return "/pay/lstBll";
		}

	},
	PAYORDER{
		@Override
		public String getPath() {
			return "/pay/payOrder";
		}
	},

	AVLBACTS {

		@Override
		public String getPath() {
			return "/pay/avlbActs";
		}

	},

	CCKBDG {

		@Override
		public String getPath() {
			return "/pay/cckBdg";
		}

	},

	RCGCCK {

		@Override
		public String getPath() {
			return "/pay/rcgCck";
		}

	},

	// 充值
	CHARGE {

		@Override
		public String getPath() {
			return "/pay/charge";
		}

	},

	// 微信订单
	WE_CHAT {

		@Override
		public String getPath() {
			return "/pay/getWechatOrder";
		}
	};

	/**
	 * Each returned path starts with "/" and carries no host or query.
	 */
	public abstract String getPath();
}
