package com.cmcc.aoe.utils;

import com.cmcc.aoe.data.DataConvert;

public class AOETokenUtil {
	private static byte NODE_ID = 0x02; //节点编号，默认为2
	
	/**
	 * 合法性的判断，长度须大于4且为偶数
	 * @param token
	 * @return
	 */
	public static boolean isValidToken(String token) {
		if(token.length() <= 4 
				|| token.length() % 2 != 0)
			return false;
		return true;
	}
	
	/**
	 * 设置节点编号
	 * @param nodeId
	 */
	public static void setNodeId(byte nodeId) {
		NODE_ID = nodeId;
	}
	
	/**
	 * 创建token
	 * @param userid 输入的用户ID，8字节
	 * @param appid 应用ID
	 * @return
	 */
	public static String createToken(byte[] userid, String appid) {
		int len = 1; //初始化一个字节
		len += 8; //userid占8个字节
		
		len += appid.length();
		
		byte[] data = new byte[len];
		
		int pos = 0;
		data[pos] = NODE_ID; //初始化一个字节
		
		byte[] temp = appid.getBytes();
		
		//取出userid
		for(int i=0;i<6;i++) { //取6位
			data[pos+1+i*3] = userid[8-i-1];
		}
		pos += 19;
		data[pos] = userid[1];
		data[pos+1] = userid[0];
		
		for(int i=0;i<6;i++) { //取6位
			data[pos-18+1+i*3] = temp[i*2];
			data[pos-18+2+i*3] = temp[i*2+1];
		}

		if(temp.length > 12) { //剩余的appid部分
			for(int i=pos+2;i<data.length;i++) {
				data[i] = temp[i-9];
			}
		}

		return DataConvert.bytesToHexString(data);
	}
	
	/**
	 * token 解析后的userid
	 * @param token
	 * @return
	 */
	public static int tokenToUserid(String token) {
		byte[] buf = tokenToUseridAsBytes(token);
		
		String m = new String(buf);
		int cn_post = (int) Long.parseLong(m, 16);
		
		return cn_post;
	}
	
	/**
	 * token 解析后的hex userid
	 * @param token
	 * @return
	 */
	public static String tokenToHexUserid(String token) {
		byte[] buf = tokenToUseridAsBytes(token);
		return buf != null ? new String(buf) : "";
	}
	
	/**
	 * token 解析后的userid byte[]
	 * @param token
	 * @return
	 */
	public static byte[] tokenToUseridAsBytes(String token) {

		byte[] data = DataConvert.hexStringTobytes(token);
		
		if(data == null || data.length <= 0)
			return null;

		int pos = 0;
		
		byte[] buf = new byte[8];
		
		for(int i=0;i<6;i++) { //取6位
			buf[8-i-1] = data[pos+1+i*3];
		}
		pos += 19;
		
		buf[1] = data[pos];
		buf[0] = data[pos+1];
		
		return buf;		
	}
	
	/**
	 * token 解析后的aoeGID
	 * @param token
	 * @return
	 */
	public static byte tokenToAogid(String token) {

		return DataConvert.hexStringTobytes(token.substring(0, 2))[0]; //取第1个字节即可
	}
	
	/**
	 * token 解析后的appid
	 * @param token
	 * @return
	 */
	public static String tokenToAppid(String token) {
		int pos = 0;

		byte[] temp = new byte[token.length()/2 - 9];
		
		byte[] data = DataConvert.hexStringTobytes(token);
		
		for(int i=0;i<6;i++) { //取6位
			temp[pos+i*2] = data[pos+i*3 + 2];
			temp[pos+i*2 + 1] = data[pos+i*3 + 3];
		}

		if(data.length > 21) { //剩余没取完的appid部分
			for(int i=21;i<data.length;i++) {
				temp[i-9] = data[i];
			}
		}
		
		return new String(temp);
		
	}
	
	/**
	 * 将字节数组逆序
	 * @param temp
	 */
	public static void reverseArray(byte[] temp) {
		byte tempByte = 0;
		for(int i=0;i<temp.length/2;i++) {
			tempByte = temp[i];
			temp[i] = temp[temp.length-i-1];
			temp[temp.length-i-1] = tempByte;
		}
	}

}
