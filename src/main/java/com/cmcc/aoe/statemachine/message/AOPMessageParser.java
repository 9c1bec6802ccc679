/*
 * Turns received byte buffers into typed message objects. The binary messages share a header: byte
 * 3 is the type, bytes 4–7 are MSEQ and bytes 8–11 are a length, each converted with
 * DataConvert.bytes2Int with its flag false. parserAOIMessage reads the type byte and passes the
 * whole buffer to the matching parser, and parseMsgLength reads only the length field. The DNS
 * registration reply is CRLF-separated text instead. The registration and notification bodies are
 * DES-decrypted with Common.getDesKey() only when ServiceUtils.isDESKeySaved() is true, so the key
 * has to be stored before those bodies are read; parseNotiMsgProperty separately decodes a JSON
 * string of Base64 fields.
 */
package com.cmcc.aoe.statemachine.message;

import android.util.Base64;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DES;
import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and each parser builds and returns a new message object on every call,
 * so calls share no state.
 */
public class AOPMessageParser {
	
	
	/**
	 * Function: To get the message type according the message buffer.
	 * Addr		: content buffer
	 * Return	: the message type
	 */
	public static int	getMessagType(byte[] addr)
	{
		// Returns the type as a signed Java byte, so types 128–255 come back negative;
		// parserAOIMessage masks with 0xFF instead.
		return addr[3];
	}
	
	
	/**
	 * Function: To parser DNS response message.
	 * 			 This message include MSEQ,AOI address, port ,SSLPORT and LOGURL.
	 * aMsgContent	: content buffer
	 * Return	: the parsed message, or null
	 */
	
	public static AOEMessage 	parserDNSRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserDNSRspMessage start");
		// The whole buffer is decoded as UTF-8 and split on CRLF. The first line is the status
		// line, and each later line is a "NAME: value" field.
		String fmtMSG = new String(aMsgContent,"UTF-8");
		AOEDebugger.d("AOEMSGPARSE", "content = "+fmtMSG);
		
		String contents[] = fmtMSG.split("\r\n");
		AOEDebugger.d("AOEMSGPARSE", "contents size = "+contents.length);
		
		// A reply with no field lines, that is a single line or empty text, yields null.
		if(contents==null || contents.length<=1)
		{
			
			AOEDebugger.v("AOEMSGPARSE", "parserDNSRspMessage=null end");
			return null;
		}
		
		// The status line needs at least three space-separated words, with REGRSP first and
		// Common.AOP_TAG second; for example "REGRSP <tag> 200" gives response code 200.
		String headers[] = contents[0].split(" ");
		if(headers == null || headers.length <=2 ||
				!headers[1].equals(Common.AOP_TAG) ||
				!headers[0].equals("REGRSP"))
		{
			AOEDebugger.v("AOEMSGPARSE", "parserDNSRspMessage=null end");
			return null;
		}
		
	
		AOERegDNSRspMsg msg = new AOERegDNSRspMsg();
		msg.mMsgType = 21;
		// The third word must be decimal digits; otherwise Integer.valueOf throws
		// NumberFormatException out of this method.
		msg.mRspCode = Integer.valueOf(headers[2]);
		AOEDebugger.d("AOEMSGPARSE", "msg.mRspCode = "+msg.mRspCode);
		// A 401 code returns null, the same result as a malformed reply.
		if(msg.mRspCode==401)
		{
			return null;
		}
		
		// Starts at 1 to skip the status line. Empty lines are skipped, and unrecognised names are
		// ignored.
		for(int i = 1;i < contents.length; i++)
		{
			AOEDebugger.d("AOEMSGPARSE", "contents[i] = "+contents[i]);
			if(contents[i] == null || contents[i].length()<=0)
			{
				continue;
			}
			
			// A recognised name with nothing after the colon-space separator has no temp[1], so
			// the read of temp[1] below throws.
			String temp[] = contents[i].split(": ");
			
			if(temp[0].equals("MSEQ"))
			{
				msg.mMSEQ = Integer.valueOf(temp[1].trim());
			}
			
			if(temp[0].equals("AOI"))
			{
				// The AOI value is a semicolon list of KEY=value pairs; "PORT=5000;SSLPORT=5001"
				// sets mAOIPort 5000 and mSSLPort 5001. Unknown keys are ignored, and a repeated
				// key overwrites the earlier value.
				String aoi[] = temp[1].trim().split(";");
				for(int j=0;j<aoi.length;j++)
				{
					String aois[] = aoi[j].split("=");
					if(aois[0].equals("IP"))
					{
						msg.mAOIAddr = aois[1];
					}
					if(aois[0].equals("PORT"))
					{
						msg.mAOIPort = Integer.valueOf(aois[1]);
					}
					if(aois[0].equals("SSLPORT"))
					{
						msg.mSSLPort = Integer.valueOf(aois[1]);
					}
					if(aois[0].equals("LOGURL"))
					{
						msg.mLogAddr = aois[1];
					}
				}
				
			}
			
		}
		
		AOEDebugger.v("AOEMSGPARSE", "parserDNSRspMessage end");
		return msg;
	}
	
	
	

	/**
	 * Function: To parser PASS response message.
	 * 			
	 * aMsgContent	: content buffer
	 * Return	: the parsed message
	 */
	public static AOEMessage 	parserPASSRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserPASSRspMessage start");
		
		// Each field is read only when the buffer reaches past its offset. A short buffer
		// therefore returns a message with only mMsgType set, plus MSEQ when the buffer is longer
		// than 8 bytes.
		int pMsgLen = aMsgContent.length;
		int desKeyLen = 0;
		
		int i = 0;
		
		AOEPassRspMsg msg = new AOEPassRspMsg();
		msg.mMsgType = 16;
		
		// MSEQ comes from bytes 4–7, read the same way in every binary parser here.
		if(pMsgLen > 8)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ = "+String.valueOf(msg.mMSEQ));
		}
		
		if(pMsgLen > 12)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+8];
			}
			// The data from offset 44 onward is sized as this length minus 32. For example, length
			// 60 leaves 28 bytes for the key slot and the address area.
			int length=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
			
			// The response code is the three ASCII digits at bytes 12–14, such as "200". It is
			// read only when the length is at least 32.
			if(length>=32)
			{
				temp = new byte[3];
				for ( i = 0; i < 3; i++) {
					temp[i] = aMsgContent[i+12];
				}
				msg.mRspCode = Integer.valueOf(new String(temp,"UTF-8"));
			}
			AOEDebugger.d("AOEMSGPARSE", "msg.mRspCode = "+msg.mRspCode);
			
			// zero-terminated DES key at offset 44; stays empty when no terminator is found
			if(length - 32 >= 8)
			{
				int j = 0;
				// The scan is bounded by the data size and by the end of the buffer. The first
				// zero byte's index becomes the key length, so two key bytes followed by a zero
				// give a 2-byte mDESKey.
				for(j = 0;j < (length - 32) && j + 44 < pMsgLen ; j++)
				{
					if(aMsgContent[j + 44] == 0)
					{
						desKeyLen = j;
						break;
					}
				}
				msg.mDESKey = new byte[desKeyLen];
				for(j = 0;j < desKeyLen ; j++)
				{
					msg.mDESKey[j] = aMsgContent[j + 44];
				}
				
				AOEDebugger.d("AOEMSGPARSE", "msg.mDESKey length = "+msg.mDESKey.length);
			}
			
			// CS address follows the 8-byte key area, after optional zero padding
			if( (length - 32 - 8) >= 16)
			{
				int offset = 0;
				int nullLength = 0;
				// Counts the consecutive zero bytes from offset 52, which is just past the 8-byte
				// key slot at 44–51. The count is bounded by the area size and the end of the
				// buffer.
				for(int j = 0; j< (length -8 - 32) && j + 52 < pMsgLen ; j++)
				{
					if(aMsgContent[j + 52] == 0)
					{	
						nullLength++;
					}
					else
					{
						break;
					}
				}
				AOEDebugger.d("AOEMSGPARSE", "emptyLength:"+nullLength);
				// Example: with length 60 the area after the key slot is 20 bytes. Two leading
				// zero bytes make offset 54 and csAddrlen 18, which still passes the 16-byte test.
				offset = nullLength + 52;
				int csAddrlen = (length -8 - 32 - nullLength );
				if(csAddrlen >= 16)
				{				
					// The address length starts at 16 bytes, or fewer if the buffer ends sooner.
					// The first zero byte found within csAddrlen replaces that length, so an
					// 8-character host followed by a zero gives strLen 8.
					int strLen = Math.min(16, pMsgLen - offset);
					for(int j = 0; j< (csAddrlen) && j + offset < pMsgLen ; j++)
					{
						if(aMsgContent[j + offset] == 0)
						{
							strLen = j;
							break;
						}
					}
					
					temp = new byte[strLen];
					for (i = 0; i < strLen; i++) {
						temp[i] = aMsgContent[i+offset];
					}
					msg.mCsAddr=new String(temp,"UTF-8");
					AOEDebugger.d("AOEMSGPARSE", "msg.mCsAddr = "+msg.mCsAddr);
				}
			}
			else
			{
				// A length below 56 clears mCsAddr. A buffer of 12 bytes or fewer never reaches
				// this point and leaves mCsAddr untouched.
				msg.mCsAddr = null;
			}
		}
	
		AOEDebugger.v("AOEMSGPARSE", "parserPASSRspMessage end");
		return msg;
	}
	
	
	
	/**
	 * Function: To parser registation response message.
	 * 			
	 * aMsgContent	: content buffer
	 * Return	: the parsed message
	 */
	public static AOEMessage parserRegRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserRegRspMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));

		int pMsgLen = aMsgContent.length;
		int desDataLen = 0;

		int i = 0;

		AOERegRspMsg msg = new AOERegRspMsg();
		msg.mMsgType = 2;

		if(pMsgLen > 8)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ = "+String.valueOf(msg.mMSEQ));
		}

		if(pMsgLen > 12)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+8];
			}
			// Same header layout as the PASS reply: MSEQ at bytes 4–7, the length at 8–11 and
			// three ASCII code digits at 12–14.
			int length=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
			
			if(length>=32)
			{
				temp = new byte[3];
				for ( i = 0; i < 3; i++) {
					temp[i] = aMsgContent[i+12];
				}
				msg.mRspCode = Integer.valueOf(new String(temp,"UTF-8"));
			}
			AOEDebugger.d("AOEMSGPARSE", "msg.mRspCode = "+msg.mRspCode);

			//Encrypted data
			desDataLen = length - 32;
		
			// The encrypted body starts at offset 44 and is used only if it is non-empty and fits
			// in the buffer. For example, length 48 needs a buffer of at least 60 bytes; otherwise
			// nothing past the response code is filled.
			if(desDataLen > 0 && desDataLen <= pMsgLen - 44)
			{
				int offset = 44;
				byte[] desData = new byte[desDataLen];
				
				int j = 0;
				for(j = 0;j < desDataLen ; j++)
				{
					desData[j] = aMsgContent[j + offset];
				}

				// decrypt the body with the saved DES key, if there is one
				byte[] decryptData = null;
				// Without a saved key the body is read as plain text. A decryption exception
				// leaves decryptData null, so TOKEN, VERURL and HB stay unset but the message is
				// still returned.
				boolean needResult = ServiceUtils.isDESKeySaved();
				if( needResult ) {
					try {
						decryptData = DES.decryptDES(desData,Common.getDesKey());
					}catch (Exception e) {
						AOEDebugger.d("AOEMSGCONSTRUCT", "postMsgContent: Exception");
					}
				} else {
					decryptData = desData;
				}

				if (decryptData!=null) {
					
					String msgData = new String(decryptData,"UTF-8");
					AOEDebugger.d("AOEMSGPARSE", "decryptData msgData= "+msgData);

					// Each CRLF line is split on colons, and the trimmed second piece is the
					// value; "TOKEN: abc" sets mToken to "abc". Lines without a colon and unknown
					// names are ignored.
					String data[] = msgData.split("\r\n");
					
					if(data!=null && data.length >0)
					{
						for(j=0; j<data.length; j++)
						{
							String dataTemp = data[j];
							if(dataTemp.length()>0)
							{
								String fields[] = dataTemp.split(":");
								if(fields!=null &&  fields.length>1)
								{
									if(fields[0].trim().equals("TOKEN"))
									{
										msg.mToken = fields[1].trim();
										AOEDebugger.d("AOEMSGPARSE", "msg.mToken = "+msg.mToken);
									}
									if(fields[0].trim().equals("VERURL"))
									{
										msg.mVerUrl = fields[1].trim();
										AOEDebugger.d("AOEMSGPARSE", "msg.mVerUrl = "+msg.mVerUrl);
									}
									if(fields[0].trim().equals("HB"))
									{
										msg.mHB = fields[1].trim();
										AOEDebugger.d("AOEMSGPARSE", "msg.mHB = "+msg.mHB);
									}
								}
							}
						}
					}
				}
			}
		}

		AOEDebugger.v("AOEMSGPARSE", "parserRegRspMessage end");
		return msg;
	}
	
	
	
	/**
	 * Function: To parser notification message.
	 * 			
	 * aMsgContent	: content buffer
	 * Return	: the parsed message
	 */
	public static AOENotifyMsg parserNotifyMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserNotifyMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));
		AOENotifyMsg msg = new AOENotifyMsg();
		msg.mMsgType = 5;
		int i = 0;
		int op1 = 0;
		
		int pMsgLen = aMsgContent.length;
		// Buffers under 13 bytes get code 401. If bytes 0–2 are not 1, 0, 0 the code is 403. In
		// both cases no other field is filled.
		if (pMsgLen < 13) {
			msg.mErrorCode = 401;
			AOEDebugger.e("AOEMSGPARSE", "parserNotifyMessage error: STRUCTURE INVALIDE");
			
		} else if ((aMsgContent[0] == 1)&&(aMsgContent[1] == 0)&&(aMsgContent[2] == 0)) {
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+4];
			}
			
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ="+String.valueOf(msg.mMSEQ));

			temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+8];
			}
			// Unlike the other replies, the encrypted body starts right after the 12-byte header,
			// and bytes 8–11 give its exact size.
			int encryptedDataLen=DataConvert.bytes2Int(temp, 4, false);
			
			AOEDebugger.d("AOEMSGPARSE", "parserNotifyMessage totalLen: "+ pMsgLen);
			AOEDebugger.d("AOEMSGPARSE", "parserNotifyMessage encryptedDataLen: "+ encryptedDataLen);
			
			// Rejects a negative size, or one larger than the bytes after the header, with code
			// 407 before the copy below runs. For example, a 100-byte buffer allows at most 88.
			if (encryptedDataLen < 0 || pMsgLen - 12 < encryptedDataLen) {
				msg.mErrorCode = 407;
				AOEDebugger.e("AOEMSGPARSE", "parserNotifyMessage error: CONTENT LENGTH OVERFLOW");
				return msg; 
			}
			
			byte[] desData = new byte[encryptedDataLen];
			for(i = 0;i < encryptedDataLen ; i++)
			{
				desData[i] = aMsgContent[i + 12];
			}

			// decrypt the body with the saved DES key, if there is one
			byte[] decryptData = null;
			
			// If decryption throws, decryptData stays null and msgData stays empty. No header is
			// found then, and none of the header fields below are set.
			boolean needResult = ServiceUtils.isDESKeySaved();
			if( needResult ) 
			{
				
					try {
						decryptData = DES.decryptDES(desData,Common.getDesKey());
					}catch (Exception e) {
						AOEDebugger.d("AOEMSGCONSTRUCT", "NotifyMsgContent: Exception");
					}
				
			}
			else
			{
				decryptData = desData;
			}
			String msgData = "";

			if(decryptData != null)
			{
				msgData = new String(decryptData,"UTF-8");
				AOEDebugger.d("AOEMSGPARSE", "msgData ="+msgData);
			}

			// headers end at the first blank line; the content follows it
			int headerEnd = msgData.indexOf("\r\n\r\n");

			// The header keeps the first CR of the blank-line separator. For "MSGID: 7\r\nTaskId:
			// 9\r\n\r\nbody" the header ends in "TaskId: 9\r". The last field then finds no CRLF
			// and falls back to length - 1, which drops exactly that CR.
			String msgHeader = msgData;
			if(headerEnd != -1)
			{
				msgHeader = msgData.substring(0, headerEnd + 1);
			}

			int first;

			// Each field is found by the first occurrence of its name anywhere in the header. Its
			// value starts at the name length plus 2, which skips the colon and space. Both "SRC:
			// APPID=123" and "SRC: 123" give mSRC "123".
			i = msgHeader.indexOf("SRC");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				String name = msgHeader.substring(i,first);
				
				op1 = name.indexOf("APPID=");
				
				if(op1 != -1)
				{
					AOEDebugger.d("AOEMSGPARSE", "msgData contain appid=");
					msg.mSRC = msgHeader.substring(i+"SRC".length()+2+"APPID=".length(), first);
				}
				else
				{
					msg.mSRC = msgHeader.substring(i+"SRC".length()+2, first);
				}
				
				AOEDebugger.d("AOEMSGPARSE", "msg.mSRC="+msg.mSRC);
			}

			i = msgHeader.indexOf("SrcSP");						
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				String name = msgHeader.substring(i,first);
				// As with SRC, a SPID= prefix on the value is skipped when present.
				op1 = name.indexOf("SPID=");
				if(op1 != -1)
				{
					AOEDebugger.d("AOEMSGPARSE", "msgData contain SPID=");
					msg.mSrcSP = msgHeader.substring(i+"SrcSP".length()+2+"SPID=".length(), first);
				}
				else
				{
					msg.mSrcSP = msgHeader.substring(i+"SrcSP".length()+2, first);
				}
				AOEDebugger.d("AOEMSGPARSE", "msg.mSrcSP="+msg.mSrcSP);
			}

			i = msgHeader.indexOf("SPName");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				String name = msgHeader.substring(i,first);
				// A value written as SPName=x has that prefix skipped, giving x.
				op1 = name.indexOf("SPName=");
				if(op1 != -1)
				{
					AOEDebugger.d("AOEMSGPARSE", "msgData contain SPName=");
					msg.mSPName = msgHeader.substring(i+"SPName".length()+2+"SPName=".length(),
							first);
				}
				else
				{
					msg.mSPName = msgHeader.substring(i+"SPName".length()+2,
							first);
				}
				AOEDebugger.d("AOEMSGPARSE", "msg.mSPName="+msg.mSPName);
			}
			
			
			
			// DstAPPID, MSGID, TaskId and Content-Encoding are copied as they stand, with no
			// prefix handling.
			i = msgHeader.indexOf("DstAPPID");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				msg.mDstAPPID = msgHeader.substring(i+"DstAPPID".length()+2, first);
				AOEDebugger.d("AOEMSGPARSE", "msg.mDstAPPID="+msg.mDstAPPID);
			}

			i = msgHeader.indexOf("MSGID");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				msg.mMsgId = msgHeader.substring(i+"MSGID".length()+2, first);
				AOEDebugger.d("AOEMSGPARSE", "msg.mMsgId="+msg.mMsgId);
			}

			i = msgHeader.indexOf("TaskId");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				msg.mTaskId = msgHeader.substring(i+"TaskId".length()+2, first);
				AOEDebugger.d("AOEMSGPARSE", "msg.mTaskId="+msg.mTaskId);
			}

			i = msgHeader.indexOf("Content-Encoding");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				msg.mContentEncoding = msgHeader.substring(i+"Content-Encoding".length()+2, first);
				AOEDebugger.d("AOEMSGPARSE", "msg.mContentEncoding="+msg.mContentEncoding);
			}

			i = msgHeader.indexOf("Deliver-Type");
			if(i != -1)
			{				
				first = msgHeader.indexOf("\r\n",i);
				if(first == -1)
					first = msgHeader.length() - 1;
				
				String tt = msgHeader.substring(i+"Deliver-Type".length()+2, first);
				// A value that is not a decimal integer counts as delivery type 0.
				try {
					msg.mDeliverType = Integer.valueOf(tt);
				} catch (NumberFormatException e) {
					msg.mDeliverType = 0;
					AOEDebugger.e("AOEMSGPARSE", "msg.mDeliverType is not correct, e:" + e);
				}
				AOEDebugger.d("AOEMSGPARSE", "msg.mDeliverType="+msg.mDeliverType);
			}
			
			// Delivery type 0 ends parsing with code 408, so Deliver-Property and the content are
			// never read for such a message.
			if (msg.mDeliverType == 0) {
				msg.mErrorCode = 408;
				AOEDebugger.d("AOEMSGPARSE", "Noti deliver type is not correct");
				return msg;
			}
						
			// Deliver-Property is read only for delivery types other than 1.
			if( msg.mDeliverType != 1)
			{
				i = msgHeader.indexOf("Deliver-Property");
				if(i != -1)
				{				
					first = msgHeader.indexOf("\r\n",i);
					if(first == -1)
						first = msgHeader.length() - 1;
					
					msg.mDeliverProperty = msgHeader.substring(i+"Deliver-Property".length()+2, first);
					AOEDebugger.d("AOEMSGPARSE", "msg.mDeliverProperty length="+ msg.mDeliverProperty.length());
				}
			}
			
			// The content is everything after the four-character blank line, with one trailing
			// CRLF removed. It stays unset when the text has no blank line.
			if(headerEnd != -1)
			{
				
				msg.mContent = msgData.substring(headerEnd+4);
				if( msg.mContent.endsWith("\r\n"))
				{
					msg.mContent = msg.mContent.substring(0, msg.mContent.length()-2);
				}
				AOEDebugger.d("AOEMSGPARSE", "msg.mContent= "+msg.mContent);
			}
			
			// Code 200 is set only on this complete path; the early returns keep 407 or 408.
			msg.mErrorCode = 200;
			AOEDebugger.v("AOEMSGPARSE", "parserNotifyMessage end");
		} else {
			msg.mErrorCode = 403;
			AOEDebugger.e("AOEMSGPARSE", "parserNotifyMessage error: VERSION WRONG");
		}
		
		return msg;
	}

	/**
	 * Reads only the length field at bytes 8–11. Returns 0 for a null buffer or one shorter than
	 * 12 bytes, so that result looks the same as a real zero length.
	 */
	public static int parseMsgLength(byte[] aMsgContent) {
		int length = 0;
		int i = 0;
		if (aMsgContent == null || aMsgContent.length < 12) {
			return length;
		}
		
		byte[] temp = new byte[4];
		for ( i = 0; i < 4; i++) {
			temp[i] = aMsgContent[i + 8];
		}
		length = DataConvert.bytes2Int(temp, 4, false);
		AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
		return length;
	}
	
	/**
	 * Dispatches on the unsigned type byte at index 3 to the parser for type 2, 5, 4, 9, 8 or 12.
	 * Returns null for a buffer under 4 bytes or for any other type.
	 */
	public static AOEMessage parserAOIMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		if(aMsgContent.length<4)
			return null;
		
		int type =  aMsgContent[3]&(0xFF);
		if(type == 2)
		{
			return  parserRegRspMessage(aMsgContent);
		}else if(type == 5)
		{
			return  parserNotifyMessage(aMsgContent);
		}else if(type == 4)
		{
			return  parserActivateRspMessage(aMsgContent);
		}else if(type == 9)
		{
			return  parserByeMessage(aMsgContent);
		}else if(type == 8)
		{
			return  parserPostRspMessage(aMsgContent);
		}else if(type == 12)
		{
			return  parserPushStateRspMessage(aMsgContent);
		}else
		{
			return null;
		}
		
	}
	
	
	/**
	 * Function: To parser activate response message.
	 * 			
	 * aMsgContent	: content buffer
	 * Return	: the parsed message
	 */
	public static AOERspMessage parserActivateRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserActivateRspMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));
		AOERspMessage msg = new AOERspMessage();
		msg.mMsgType = 4;
		
		int i = 0;
		
		int pMsgLen = aMsgContent.length;
		
		
		// Any buffer longer than 8 bytes gets response code 200 along with its MSEQ. The length at
		// bytes 8–11 is only logged, and no body is read.
		if(pMsgLen > 8)
		{
			byte[] temp3 = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp3[i] = aMsgContent[i+4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp3, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ = "+String.valueOf(msg.mMSEQ));
			msg.mRspCode = 200;
		}
		
		if(pMsgLen > 12)
		{
			byte[] temp3 = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp3[i] = aMsgContent[i+8];
			}
			int length=DataConvert.bytes2Int(temp3, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
		}
		
		AOEDebugger.v("AOEMSGPARSE", "parserActivateRspMessage end");
		return msg;
	}
	
	
	public static AOEMessage parserByeMessage(byte[] aMsgContent)
	{
		AOEDebugger.v("AOEMSGPARSE", "parserByeMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));
		AOEMessage msg = new AOEMessage();
		msg.mMsgType = 9;
		int i = 0;
		
		int pMsgLen = aMsgContent.length;
		// A bye message must be exactly the 12-byte header, otherwise the code is 401; a version
		// other than 1, 0, 0 gives 403. On success only MSEQ is set, and mErrorCode is left
		// unchanged.
		if(pMsgLen!= 12)
		{
			msg.mErrorCode = 401;
			AOEDebugger.e("AOEMSGPARSE", "parserByeMessage error: STRUCTURE INVALIDE");
		}
		else if( aMsgContent[0] == 1 && aMsgContent[1] == 0 && aMsgContent[2] == 0)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i + 4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ="+String.valueOf(msg.mMSEQ));
			
			AOEDebugger.v("AOEMSGPARSE", "parserByeMessage end");
			
		}
		else
		{
			msg.mErrorCode = 403;
			AOEDebugger.e("AOEMSGPARSE", "parserByeMessage error: VERSION WRONG");
			
		}
		
		return msg;
	}
	
	/**
	 * Reads MSEQ and the three-digit response code with the same offsets and length guards as the
	 * PASS reply. Nothing after byte 14 is examined.
	 */
	public static AOERspMessage parserPostRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserPostRspMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));
		int pMsgLen = aMsgContent.length;
		
		int i = 0;
		
		AOERspMessage msg = new AOERspMessage();
		msg.mMsgType = 8;
		
		if(pMsgLen > 8)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ = "+String.valueOf(msg.mMSEQ));
		}
		
		if(pMsgLen > 12)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+8];
			}
			int length=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
			
			if(length>=32)
			{
				temp = new byte[3];
				for ( i = 0; i < 3; i++) {
					temp[i] = aMsgContent[i+12];
				}
				msg.mRspCode = Integer.valueOf(new String(temp,"UTF-8"));
			}
			AOEDebugger.d("AOEMSGPARSE", "msg.mRspCode = "+msg.mRspCode);
		}

		AOEDebugger.v("AOEMSGPARSE", "parserPostRspMessage end");
		return msg;
	}
	
	
	/**
	 * Same layout and result as parserPostRspMessage; the only difference is that mMsgType is 12.
	 */
	public static AOERspMessage parserPushStateRspMessage(byte[] aMsgContent) throws UnsupportedEncodingException
	{
		AOEDebugger.v("AOEMSGPARSE", "parserPushStateRspMessage start:aMsgContent="+DataConvert.bytesToHexString(aMsgContent));
		
		int pMsgLen = aMsgContent.length;
		
		int i = 0;
		
		AOERspMessage msg = new AOERspMessage();
		msg.mMsgType = 12;
		
		if(pMsgLen > 8)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+4];
			}
			msg.mMSEQ=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "msg.mMSEQ = "+String.valueOf(msg.mMSEQ));
		}
		
		if(pMsgLen > 12)
		{
			byte[] temp = new byte[4];
			for ( i = 0; i < 4; i++) {
				temp[i] = aMsgContent[i+8];
			}
			int length=DataConvert.bytes2Int(temp, 4, false);
			AOEDebugger.d("AOEMSGPARSE", "length = "+String.valueOf(length));
			
			if(length>=32)
			{
				temp = new byte[3];
				for ( i = 0; i < 3; i++) {
					temp[i] = aMsgContent[i+12];
				}
				msg.mRspCode = Integer.valueOf(new String(temp,"UTF-8"));
			}
			AOEDebugger.d("AOEMSGPARSE", "msg.mRspCode = "+msg.mRspCode);
		}

		AOEDebugger.v("AOEMSGPARSE", "parserPushStateRspMessage end");
		
		return msg;
		
	}
	
	
	/**
	 * Builds an AOENotiMsgProperty from a JSON object whose text fields are Base64-encoded UTF-8.
	 * Type 6 reads only URL. Every other type reads msgtype, then image when msgtype is 1 or Text
	 * otherwise, then the isRing and isVibrate flags. It then reads URL for type 3, title, type
	 * and URL for type 5, content for type 4 or openPage for type 2, plus an optional appname. A
	 * missing required key raises JSONException, and the method then returns null instead of a
	 * partly filled object.
	 */
	public static AOENotiMsgProperty parseNotiMsgProperty(int notificationType, String jString) throws UnsupportedEncodingException
	{
		
		AOEDebugger.v("AOEMSGPARSE", "parseNotiMsgProperty start");
		AOENotiMsgProperty prop = new AOENotiMsgProperty();
		try {
			JSONObject object = new JSONObject(jString);
			if( notificationType == 6)
			{
				
				byte[] temp = Base64.decode(object.getString("URL"),
						Base64.DEFAULT);
				prop.mUrl = new String(temp,"UTF-8");
				AOEDebugger.d("AOEMSGPARSE", "property.mUrl = "+prop.mUrl);
			}else
			{
				
				prop.mNotificationType = object.optInt("msgtype");
				if(prop.mNotificationType == 1)
				{
					byte[] temp = Base64.decode(object.getString("image"), Base64.DEFAULT);
					if(temp!=null && temp.length>0)
					{
						prop.mImage = new String(temp,"UTF-8");
					
						AOEDebugger.d("AOEMSGPARSE", "property.mImage = "+prop.mImage);
					}
				}
				else
				{
					
					byte[] temp = Base64.decode(object.getString("Text"), Base64.DEFAULT);
					prop.mText = new String(temp,"UTF-8");
					AOEDebugger.d("AOEMSGPARSE", "property.mText = "+prop.mText);
				}
				
				prop.mIsRing = object.getBoolean("isRing");
				AOEDebugger.d("AOEMSGPARSE", "property.mIsRing = "+prop.mIsRing);
				prop.mIsVibrate = object.getBoolean("isVibrate");
				AOEDebugger.d("AOEMSGPARSE", "property.mIsVibrate = "+prop.mIsVibrate);
				
				
				if(notificationType == 3)
				{
					byte[] temp = Base64.decode(object.getString("URL"),
							Base64.DEFAULT);
					prop.mUrl = new String(temp,"UTF-8");
					
					AOEDebugger.d("AOEMSGPARSE", "property.mUrl = "+prop.mUrl);
				}
				
				if(notificationType == 5)
				{
					byte[] temp = Base64.decode(object.getString("title"),
							Base64.DEFAULT);
					prop.mTitle = new String(temp,"UTF-8");
					prop.mType = object.getInt("type");
					byte[] temp1 = Base64.decode(object.getString("URL"),
							Base64.DEFAULT);
					prop.mUrl = new String(temp1,"UTF-8");
				}
				
				if(notificationType == 4)
				{
					byte[] temp = Base64.decode(object.getString("content"),
							Base64.DEFAULT);
					prop.mContent = new String(temp,"UTF-8");
					AOEDebugger.d("AOEMSGPARSE", "property.mContent = "+prop.mContent);
				}
				
				if(notificationType == 2)
				{
					prop.mOpenPage = object.optString("openPage");
					if(prop.mOpenPage!=null)
					{
						AOEDebugger.d("AOEMSGPARSE", "property.mOpenPage = "+prop.mOpenPage);
					}
				}
				
				
				String temp = object.optString("appname");
				if(temp!=null && temp.length()>0)
				{
					byte[] temp1 = Base64.decode(temp, Base64.DEFAULT);
					prop.mAppName = new String(temp1,"UTF-8");
					AOEDebugger.d("AOEMSGPARSE", "property.mAppName = "+prop.mAppName);
				}
			}
		} catch (JSONException e) {
			prop = null;
			e.printStackTrace();
			AOEDebugger.e("AOEMSGPARSE", "Parse noti msg property error, e: " + e);
		}
		AOEDebugger.v("AOEMSGPARSE", "parseNotiMsgProperty end");
		return prop;
		
	}

}
