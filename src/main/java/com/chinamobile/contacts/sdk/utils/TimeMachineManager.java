/*
 * Each public method builds a request body with TimeMachineUtils, posts it with HttpUtil to
 * ServerConfig.jsonRpcUrl and turns the response into a string. The list and detail methods fill
 * caller-supplied lists through TimeMachineUtils parsers and return whatever those parsers return.
 * The switch and delete methods parse the JSON themselves, reading either a result member or
 * error.message and returning "" when anything throws. One shared instance holds the Context that
 * every request uses.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.contacts.sdk.model.TimeDetailChild;
import com.chinamobile.contacts.sdk.model.TimeDetailGroup;
import com.chinamobile.contacts.sdk.model.TimeItem;

import java.util.List;

import org.json.JSONObject;

public class TimeMachineManager {

    private Context context;
    private TimeMachineManager(){
    }
    private TimeMachineManager(Context context){
        if(null == context){throw new NullPointerException("context is null");}
        this.context = context;
    }
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile TimeMachineManager instance = null;
    /**
     * Only the context from the first successful call is kept and later arguments are ignored. A
     * null context on that first call makes the constructor throw NullPointerException and leaves
     * instance null, so a later call can try again.
     */
    public static TimeMachineManager getInstance(Context context) {
        if(instance==null){
            synchronized (TimeMachineManager.class) {
                if (instance == null) {
                    instance = new TimeMachineManager(context);
                }
            }
        }
        return instance;
    }


	/**
	 * 获取时光机联系人详情列表【新】
	 * @param result
	 * @param detailList
	 * @param detailChildList
	 * @param settingStateParam
	 */
    public String getRecoveryDetailListNew(String account,
			String result,
    		List<TimeDetailGroup> detailList,
			List<List<TimeDetailChild>> detailChildList,
			String key,
			String timestamp,
			String token,
			String settingStateParam){
    	 // Account goes in the second argument and an empty string in the third, while
    	 // getRecoveryContactDetailList swaps them, so keep each position as it stands when
    	 // editing these calls.
    	 String postListData = TimeMachineUtils.getPostData("contact/git/detailn", account, "", result, key,timestamp, token,settingStateParam);
    	 Log.e("TimeMachineManager",  "getRecoveryDetailList postData:"  + postListData);
    	 String resultData = "";
    	 // There is no try/catch here, so anything thrown by the post or the parse reaches the
    	 // caller, unlike the switch and delete methods below.
    	 resultData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postListData);
         Log.e("TimeMachineManager",  "getRecoveryDetailList result:"  + resultData);
         // detailList and detailChildList are output parameters filled by the parser, and the
         // returned string is whatever parseDetailData reports.
         String estring = TimeMachineUtils.parseDetailData(context, resultData, detailList,detailChildList);
         return estring;
    }
    
    /**
     * 获取时光机联系人详情列表【旧】
     * @param result
     * @param detailList
     * @param detailChildList
     */
    @Deprecated
    public String getRecoveryDetailList(
        String contactId,
        String result,
    	List<TimeDetailGroup> detailList,
        List<List<TimeDetailChild>> detailChildList,
        String key,
        String timestamp,
        String token){
    	
    	 // Same flow as getRecoveryDetailListNew but with the "contact/git/detail" endpoint,
    	 // contactId in the account slot and an empty settings parameter.
    	 String postListData = TimeMachineUtils.getPostData("contact/git/detail", contactId, "", result, key,timestamp, token,"");
    	 Log.e("TimeMachineManager",  "getRecoveryDetailList postData:"  + postListData);
    	 String resultData = "";
    	 resultData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postListData);
         Log.e("TimeMachineManager",  "getRecoveryDetailList result:"  + resultData);
         String estring = TimeMachineUtils.parseDetailData(context, resultData, detailList,detailChildList);
         return estring;
    }
    
    /**
     * 获取时光机列表
     * @param timeItemList
   	 * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
   	 * @param settingStateParam 开关状态参数
     */
    @Deprecated
    public String getRecoveryList(List<TimeItem> timeItemList, String account, 
			String token,
			String key,
			String timestamp,
			String settingStateParam){
    	
    	// getPostListData builds this request, while getRecoveryListNew uses getPostListNData and
    	// shares the same parse into timeItemList.
    	String postListData = TimeMachineUtils.getPostListData(account, token,key,timestamp,settingStateParam);
        Log.e("TimeMachineManager",  "getRecoveryList postData:"  + postListData);
        String resultData = "";
        resultData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postListData);
        Log.e("TimeMachineManager",  "getRecoveryList result:"  + resultData);
        String estring = TimeMachineUtils.parseTimeListJsonData(resultData, timeItemList);
        return estring;
    }
    
    /**
     * 获取时光机列表【新】
     * @param timeItemList
     * @param account 登陆号码
     * @param token 用户token
     * @param key 用户key
     * @param timestamp 时间戳
     * @param settingStateParam 开关状态参数
     */
    public String getRecoveryListNew(List<TimeItem> timeItemList, String account,
    	String token,
    	String key,
    	String timestamp,
    	String settingStateParam){
    	 // Unlike the deprecated getRecoveryList, this path writes no log lines.
    	 String postListData = TimeMachineUtils.getPostListNData(account, token,key,timestamp,settingStateParam);
    	 String resultData = "";
    	 resultData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postListData);
    	 String estring = TimeMachineUtils.parseTimeListJsonData(resultData, timeItemList);
    	 return estring;
    }
    
    @Deprecated
    public String getRecoveryContactDetailList( String account,
			String result,
			List<TimeDetailChild> list,
			String key,
			String timestamp,
			String md5
			) {
    	// Here the second argument is empty and account goes in the third, and md5 fills the slot
    	// where the list and detail methods pass token.
    	String postData = TimeMachineUtils.getPostData("contact/git/list/history", "", account, result, key,timestamp, md5,"");
    	 Log.e("TimeMachineManager",  "getRecoveryContactDetailList postData:"  + postData);
    	 String resultData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postData);
         Log.e("TimeMachineManager",  "getRecoveryContactDetailList result:"  + resultData);
         String estring = TimeMachineUtils.parseContactsDetailData(context,resultData, list);
         return estring;
	}
    
    
    /**
     * 根据版本号恢复该版本对应的联系人信息
     * @param account
     * @param versionIndex
     * @param key
     * @param timestamp
     * @param md5
     * @param settingStateParam
     */
    public String recoveryContactNew(String account, String versionIndex,
			String key, String timestamp, String md5, String settingStateParam) {
    	// versionIndex fills the slot that the detail methods use for result, naming the version
    	// whose contacts are restored, and the outcome string comes from parsePullJsonData.
    	String postData = TimeMachineUtils.getPostData("contact/git/pulln", account, "", versionIndex, key,timestamp, md5,settingStateParam);
    	Log.e("TimeMachineManager",  "recoveryContact postData:"  + postData);
        String result = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postData);
        Log.e("TimeMachineManager",  "recoveryContact result:"  + result);
        String estring = TimeMachineUtils.parsePullJsonData(result);
        return estring;
	}
    
    @Deprecated
    public String recoveryContact(String contactId, String versionIndex,
    		String key, String timestamp, String md5) {
    	// Uses the "contact/git/pull" endpoint with contactId in the account slot and no settings
    	// parameter.
    	String postData = TimeMachineUtils.getPostData("contact/git/pull", contactId, "", versionIndex, key,timestamp, md5,"");
        Log.e("TimeMachineManager",  "recoveryContact postData:"  + postData);
        String result = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, postData);
        Log.e("TimeMachineManager",  "recoveryContact result:"  + result);
        String estring = TimeMachineUtils.parsePullJsonData(result);
        return estring;
    }
    
    /**
     * 时间机器功能开关查询
     * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
     * @return string 功能开关状态结果
     */
    public String queryTimeMachineSwitchState(String account,
			String token,
			String key,
			String timestamp) {
    	// Stays "" if the request, the parsing or a missing field throws, because the catch only
    	// prints the stack trace.
    	String result = "";
    	try {
			String requestData = TimeMachineUtils.getQueryTimeMachineSwitchStateData(account, token, key, timestamp);
			String responseData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, requestData);
			
			JSONObject jsonObject = new JSONObject(responseData);
			JSONObject resultObject = jsonObject.optJSONObject("result");
			// A present result object yields its flag. Otherwise the error object must exist, or
			// getJSONObject throws and "" is returned. A flag and an error message come back
			// through the same string, so the caller has to know the flag values to tell them
			// apart.
			if(resultObject!=null){
				result = resultObject.getString("flag");
			}else {
				JSONObject jsonError=jsonObject.getJSONObject("error");
				result = jsonError.getString("message");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    /**
     * 开启时间机器功能
     * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
     * @return string "success":开启成功 "":开启失败 其它：错误描述信息
     */
    public String openTimeMachineFunction(String account,
			String token,
			String key,
			String timestamp) {
    	String result = "";
    	try {
			// The last argument "1" asks for the switch to be turned on, and
			// closeTimeMachineFunction sends "0" through the same builder.
			String requestData = TimeMachineUtils.getSetTimeMachineSwitchStateData(account, token, key, timestamp,"1");
			String responseData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, requestData);
			
			JSONObject jsonObject = new JSONObject(responseData);
			// optString gives "" when result is absent, which leads to the error branch. Any
			// result other than "1", for example "0", leaves result as "", the failure value.
			String opreateResult = jsonObject.optString("result");
			if(TextUtils.isEmpty(opreateResult)){
				JSONObject jsonError=jsonObject.getJSONObject("error");
				result = jsonError.getString("message");
			}else {
				if(TextUtils.equals("1", opreateResult)){
					result = "success";
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    /**
     * 关闭时间机器功能
     * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
     * @return string "success":关闭成功 "":关闭失败 其它：错误描述信息
     */
    public String closeTimeMachineFunction(String account,
			String token,
			String key,
			String timestamp) {
    	String result = "";
    	try {
			// Same parsing as openTimeMachineFunction; only the requested state "0" differs.
			String requestData = TimeMachineUtils.getSetTimeMachineSwitchStateData(account, token, key, timestamp,"0");
			String responseData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, requestData);
			
			JSONObject jsonObject = new JSONObject(responseData);
			String opreateResult = jsonObject.optString("result");
			if(TextUtils.isEmpty(opreateResult)){
				JSONObject jsonError=jsonObject.getJSONObject("error");
				result = jsonError.getString("message");
			}else {
				// The success test is the same "1" check used when opening, even though "0" was
				// sent.
				if(TextUtils.equals("1", opreateResult)){
					result = "success";
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    /**
     * 删除时光机列表项
     * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
   	 * @param ids 被删除的版本号集合
     * @return string "success":删除成功 "":删除失败 其它：错误描述信息
     */
    public String deleteTimeMachineListItem(String account,
			String token,
			String key,
			String timestamp,
			String[] ids
			){
    	String result = "";
    	try {
			String requestData = TimeMachineUtils.getTimeMachineItemsDeleteData(account, token, key, timestamp,ids);
			String responseData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, requestData);
			
			JSONObject jsonObject = new JSONObject(responseData);
			// Here result must be a JSON object, and its contents are not read, so any object
			// counts as success. A plain value such as "1" is not an object and leads to the error
			// lookup, which throws when error is absent and leaves "".
			JSONObject opreateResult = jsonObject.optJSONObject("result");
			if(null ==opreateResult){
				JSONObject jsonError=jsonObject.getJSONObject("error");
				result = jsonError.getString("message");
			}else {
				result = "success";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
    
    /**
     * 清空所有的时光机列表项内容
     * @param account 登陆号码
   	 * @param token 用户token
   	 * @param key 用户key
   	 * @param timestamp 时间戳
     * @return string 清理数量，result中无数量时为"0"；清理失败时为error中的错误描述信息
     */
    public  String deleteAllTimeMachineList(String account,
			String token,
			String key,
			String timestamp){
    	String result = "";
    	try {
			String requestData = TimeMachineUtils.getTimeMachineItemsClean(account, token, key, timestamp);
			String responseData = HttpUtil.postRequest(context, ServerConfig.jsonRpcUrl, requestData);
			
			JSONObject jsonObject = new JSONObject(responseData);
			// As in deleteTimeMachineListItem, a non-object or missing result goes to
			// error.message.
			JSONObject opreateResult = jsonObject.optJSONObject("result");
			if(null ==opreateResult){
				JSONObject jsonError=jsonObject.getJSONObject("error");
				result = jsonError.getString("message");
			}else {
				// A missing successCount falls back to "0", so a result object without it returns
				// "0". A present but empty value leaves result as "", the failure value.
				String successCount = opreateResult.optString("successCount","0");
				if(!TextUtils.isEmpty(successCount)){
					result = successCount;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
}
