/*
 * Builds the byte sequences the client sends over its AOP connection: one text registration
 * request and several binary messages. Each binary builder writes the same header: a three-byte
 * version from aopVersionBytes, a one-byte message type, a four-byte MSEQ from msgNumberBytes and
 * a four-byte data length. A body from a private helper follows. Text bodies are made of
 * CRLF-terminated fields. When ServiceUtils reports a saved DES key, those bodies are encrypted
 * with Common.getDesKey() before the length field is computed, so the length counts the encrypted
 * bytes. All methods are static and keep no state between calls.
 */
package com.cmcc.aoe.statemachine.message;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DES;
import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Holds only static builders, so callers use it without creating an instance.
 */
public class AOPMessageConstructer {

    /**
     * Builds the text registration request and encodes it as UTF-8. It has a request line of "REG"
     * plus Common.AOP_TAG, one "Key: value" line per header field, and a final empty line. With a
     * phone card, TYPE is 1 and an IMSI field is added. Without one, TYPE is 0 and only LID, TYPE
     * and MSEQ are sent.
     */
    public static byte[] createDNSRegMessage(AOERegDNSMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createDNSRegMessage start");
        
        String msgPart1 = "REG " + Common.AOP_TAG + "\r\n";
        
        HashMap<String, String> headerFields = new HashMap<String, String>();
        
        headerFields.put("LID", aMsg.mLid);
        if(aMsg.mHasPhoneCard){
            headerFields.put("TYPE", "1");
            headerFields.put("IMSI", aMsg.mIMSI);
        }else{
            headerFields.put("TYPE", "0");
        }
        // MSEQ is sent here as decimal text, unlike the binary builders, which encode it as four
        // bytes.
        headerFields.put("MSEQ", String.valueOf(aMsg.mMSEQ));
        
        String msgPart2 = msgPart1 + createAOPMessage(headerFields);
        // This extra CRLF after the last header line leaves a blank line, which marks the end of
        // the header block.
        String rawMsg = msgPart2 + "\r\n";
        AOEDebugger.d("AOEMSGCONSTRUCT", "msg = " + rawMsg);
        AOEDebugger.v("AOEMSGCONSTRUCT", "createDNSRegMessage end");
        
        return rawMsg.getBytes("UTF-8");
    }
    
    /**
     * Builds a binary message whose body is the uid block and, with a phone card, the UTF-8 IMSI
     * bytes. The length field is computed from uid.length (plus 16 with a card) before any bytes
     * are copied.
     */
    public static byte[] createSSLAOIPassMessage(AOEPassMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createSSLAOIPassMessage start");

        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(aMsg.mMsgType);
        byte[] uid = uidBytes(aMsg.mLid, aMsg.mHasPhoneCard);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        
        byte[] dataLength = null;
        byte[] rawMsg = null;
        byte[] imsi = null;
        int msgLen = 0;
        if(aMsg.mHasPhoneCard){
            imsi = aMsg.mIMSI.getBytes("UTF-8");
            dataLength = DataConvert.int2bytes(uid.length + 16, 4, true);
            msgLen = ver.length + type.length + uid.length + msgNumber.length + dataLength.length + imsi.length + 1; // one extra trailing byte, left zero
            rawMsg = new byte[msgLen];
        }else{
            dataLength = DataConvert.int2bytes(uid.length, 4, true);
            msgLen = ver.length + type.length + uid.length + msgNumber.length + dataLength.length;
            rawMsg = new byte[msgLen];
        }
        

        // Fields are copied in wire order, not the order they were built: MSEQ precedes the length
        // field, and the uid follows it.
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < uid.length; i++){
            rawMsg[offset] = uid[i];
            offset++;
        }
        // The IMSI is appended last, and only in the phone-card case, which is the only branch
        // that sets imsi.
        if(aMsg.mHasPhoneCard){
            if(imsi != null){
                for(int i = 0; i < imsi.length; i++){
                    rawMsg[offset] = imsi[i];
                    offset++;
                }
            }
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msg = " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createSSLAOIPassMessage end");

        return rawMsg;
    }
    
    /**
     * Joins map entries into "key: value\r\n" lines; a null map or an empty map gives "". HashMap
     * iteration order is unspecified, so the header lines can appear in any order. A null value is
     * written as the text null by string concatenation.
     */
    public static String createAOPMessage(HashMap<String, String> aMap){
        if(aMap == null){
            return "";
        }
        String msgStr = "";
        for(String key : aMap.keySet()){
            msgStr += (key + ": " + aMap.get(key) + "\r\n");
        }
        return msgStr;
    }
    
    /**
     * Returns a freshly allocated array holding the version bytes 1, 0, 0 on every call, so a
     * caller may change its copy without affecting later messages.
     */
    private static byte[] aopVersionBytes(){
        byte[] AOPVersion = new byte[3];
        AOPVersion[0] = 1;
        AOPVersion[1] = 0;
        AOPVersion[2] = 0;
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "aopVersionBytes: " + DataConvert.bytesToHexString(AOPVersion));
        return AOPVersion;
    }
    
    /**
     * Prefixes the UTF-8 identifier with a flag byte: 0x00 with a phone card, 0x01 without. One
     * spare byte is allocated at the end; it is never written and stays zero. For example,
     * identifier "ab" without a card gives four bytes: 0x01, 'a', 'b', 0x00.
     */
    private static byte[] uidBytes(String aString, boolean aHasPhoneCard) throws UnsupportedEncodingException{
        byte[] strBytes = aString.getBytes("UTF-8");
        byte[] uid = new byte[strBytes.length + 2];
        if(aHasPhoneCard){
            uid[0] = 0x00;
        }else{
            uid[0] = 0x01;
        }
        for(int i = 0; i < strBytes.length; i++){
            uid[i+1] = strBytes[i];
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "uidBytes: " + DataConvert.bytesToHexString(uid));
        return uid;
    }
    
    /**
     * Encodes MSEQ with the same four-byte DataConvert.int2bytes call that the builders use for
     * their data length fields.
     */
    private static byte[] msgNumberBytes(int aMsgNumber){
        byte[] mseq = DataConvert.int2bytes(aMsgNumber, 4, true);
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgNumberBytes: " + DataConvert.bytesToHexString(mseq));
        return mseq;
    }
    
    /**
     * Returns the activation body chosen by the location type. It returns null when there is no
     * location, when the type is neither 1 nor 2, or when encryption fails. The caller then sends
     * a zero length and no body.
     */
    private static byte[] msgActContentBytes(AOEActMsg aMsg) throws UnsupportedEncodingException{
        byte[] content = null;
        AOEDebugger.v("AOEMSGCONSTRUCT", "msgActContentBytes start");
        if(aMsg.mCellLoc != null){
            AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mCellLoc.mLocType:" + aMsg.mCellLoc.mLocType);
            // Type 1 gives a nine-byte binary body: the type byte, then LAC, then cell id. It is
            // never encrypted.
            if(aMsg.mCellLoc.mLocType == 1){
                // cell id and LAC
                AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mCellLoc.mLocCellid:" + aMsg.mCellLoc.mLocCellid);
                byte[] CellId = DataConvert.int2bytes(aMsg.mCellLoc.mLocCellid, 4, true);
                AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mCellLoc.mLocLac:" + aMsg.mCellLoc.mLocLac);
                byte[] Lac = DataConvert.int2bytes(aMsg.mCellLoc.mLocLac, 4, true);
                
                content = new byte[CellId.length + Lac.length + 1]; // The length of CellId and Lac are 4.
                int offset = 0;
                content[offset] = (byte)aMsg.mCellLoc.mLocType;
                offset++;
                // LAC is copied before the cell id, the reverse of the order in which they were
                // encoded.
                for(int i = 0; i < Lac.length; i++){
                    content[offset] = Lac[i];
                    offset++;
                }
                for(int i = 0; i < CellId.length; i++){
                    content[offset] = CellId[i];
                    offset++;
                }
            }else if(aMsg.mCellLoc.mLocType == 2){
                // latitude and longitude
                String msgStr = "";
                // Type 2 sends latitude and longitude as text lines closed by a blank line, with
                // no type byte in front.
                msgStr += ("UserLati: " + aMsg.mCellLoc.mLocLati +"\r\n");
                msgStr += ("UserLong: " + aMsg.mCellLoc.mLocLong);
                msgStr += ("\r\n\r\n");
                AOEDebugger.d("AOEMSGCONSTRUCT", "msgStr:" + msgStr);
                content =  msgStr.getBytes("UTF-8");
                
                // Only the type 2 text body is encrypted when a key is saved.
                if(ServiceUtils.isDESKeySaved()){
                    try {
                        content = DES.encryptDES(content, Common.getDesKey());
                    } catch (Exception e) {
                        // On encryption failure the body becomes null, so createActivateMessage
                        // falls back to a zero-length message instead of sending plain text.
                        content = null;
                        AOEDebugger.e("AOEMSGCONSTRUCT", "msgRegContentBytes: " + "Exception:" + e.toString());
                    }
                }
            }
        }
        AOEDebugger.v("AOEMSGCONSTRUCT", "msgActContentBytes end");
        return content;
    }
    
    /**
     * Builds the registration body from text fields: IMSI (phone card only), APN, ACCEPTED, the
     * mUA line, and a closing blank line. The body is encrypted when a DES key is saved, and null
     * is returned if encryption throws.
     */
    private static byte[] msgRegContentBytes(AOERegMsg aMsg) throws UnsupportedEncodingException{
        String msgStr = "";
        AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mHasPhoneCard:" + aMsg.mHasPhoneCard);
        if(aMsg.mHasPhoneCard){
            msgStr += ("IMSI: " + aMsg.mIMSI + "\r\n");
            AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mIMSI:" + aMsg.mIMSI);
        }
        
        msgStr += ("APN: " + aMsg.mAPN + "\r\n");
        AOEDebugger.d("AOEMSGCONSTRUCT", "aMsg.mAccepted:" + aMsg.mAccepted);
        msgStr += ("ACCEPTED: " + aMsg.mAccepted + "\r\n");
        // mUA is appended as a complete line with no field name of its own.
        msgStr += (aMsg.mUA + "\r\n");
        msgStr += ("\r\n");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgStr:" + msgStr);
        
        byte[] content =  msgStr.getBytes("UTF-8");
        AOEDebugger.v("AOEMSGCONSTRUCT", "msgData=" + DataConvert.bytesToHexString(content));
        
        // The encrypted bytes replace the plain text, so the caller's length field counts the
        // ciphertext.
        if(ServiceUtils.isDESKeySaved()){
            try {
                content = DES.encryptDES(content, Common.getDesKey());
            } catch (Exception e) {
                content = null;
                AOEDebugger.e("AOEMSGCONSTRUCT", "msgRegContentBytes: " + "Exception:" + e.toString());
            }
        }
        
        if(content != null){
            AOEDebugger.d("AOEMSGCONSTRUCT", "msgRegContentBytes: " + DataConvert.bytesToHexString(content));
        }
        return content;
    }
    
    /**
     * Builds a push-state body of a single DST line followed by a blank line. It is encrypted when
     * a key is saved, and null is returned if encryption throws.
     */
    private static byte[] msgPushStateContentBytes(AOEPushStateMsg aMsg) throws UnsupportedEncodingException{
        byte[] content = null;
        String msgStr = "";
        msgStr += ("DST: " + aMsg.mPushState + "\r\n");
        msgStr += ("\r\n");
        
        content =  msgStr.getBytes("UTF-8");
        if(ServiceUtils.isDESKeySaved()){
            try {
                content = DES.encryptDES(content, Common.getDesKey());
            } catch (Exception e) {
                content = null;
                AOEDebugger.d("AOEMSGCONSTRUCT", "msgPushStateContentBytes: " + "Exception");
            }
        }
        if(content != null){
            AOEDebugger.d("AOEMSGCONSTRUCT", "msgPushStateContentBytes: " + DataConvert.bytesToHexString(content));
        }
        return content;
    }
    
    /**
     * Maps a result code (200 or 401 to 408) to its reason text and writes "code reason" into a
     * fixed 32-byte block. For example, 200 becomes "200 OK", six bytes followed by 26 zero bytes.
     */
    private static byte[] msgDigestResultBytes(int result) throws UnsupportedEncodingException{
        String s = null;
        switch (result) {
        case 200:
            s = " OK";
            break;

        case 401:
            s = " InvalidStructure";
            break;

        case 402:
            s = " WrongLength";
            break;
            
        case 403:
            s = " WrongVersion";
            break;
            
        case 404:
            s = " MseqDuplicate";
            break;
            
        case 405:
            s = " WrongParameterWords";
            break;
            
        case 406:
            s = " WrongParameterFormate";
            break;
            
        case 407:
            s = " LengthOverflow";
            break;
            
        case 408:
            s = " WrongImsi";
            break;

        default:
            s = null;
            break;
        }
        
        String msgStr = Integer.toString(result) + s;
        byte[] content =  msgStr.getBytes("UTF-8");
        
        // The block is always 32 bytes, so the response builders always send a data length of 32.
        // For 404, the 17 bytes of "404 MseqDuplicate" are followed by 15 zeros.
        byte[] MaxMsgBytes = new byte[32];
        int offset = 0;
        for(int i = 0; i < content.length; i++){
            MaxMsgBytes[offset] = content[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgDigestResultBytes: " + DataConvert.bytesToHexString(MaxMsgBytes));
        return MaxMsgBytes;
    }
    
    /**
     * Builds the binary registration message: header, uid from mID, then the registration body.
     * The data length covers uid plus body. For example, a 10-byte uid and a 48-byte body give a
     * length of 58 and a 70-byte message.
     */
    public static byte[] createRegMessageFromAOEToAOI(AOERegMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createRegMessageFromAOEToAOI start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(aMsg.mMsgType);
        byte[] uid = uidBytes(aMsg.mID, aMsg.mHasPhoneCard);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        // If encryption failed, the helper returns null here.
        byte[] content = msgRegContentBytes(aMsg);
        byte[] dataLength = DataConvert.int2bytes(content.length + uid.length, 4, true);
        // The size is the 12 header bytes plus uid and body, matching exactly the bytes the loops
        // below copy.
        byte[] rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length + uid.length + content.length];
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < uid.length; i++){
            rawMsg[offset] = uid[i];
            offset++;
        }
        for(int i = 0; i < content.length; i++){
            rawMsg[offset] = content[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.d("AOEMSGCONSTRUCT", "len: " + rawMsg.length);
        AOEDebugger.v("AOEMSGCONSTRUCT", "createRegMessageFromAOEToAOI end");
        
        return rawMsg;
    }
    
    /**
     * Builds the push-state message from the header and the DST body, with no uid block. The type
     * byte comes from aMsg.mMsgType, and the data length equals the body length after any
     * encryption.
     */
    public static byte[] createPushStateMessage(AOEPushStateMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createPushStateMessage start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(aMsg.mMsgType);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] content = msgPushStateContentBytes(aMsg);
        byte[] dataLength = DataConvert.int2bytes(content.length, 4, true);
        byte[] rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length + content.length];
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < content.length; i++){
            rawMsg[offset] = content[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createPushStateMessage end");
        
        return rawMsg;
    }
    
    /**
     * Builds the notify response with type byte 6 and the 32-byte result block as its body. The
     * total is always 3 + 1 + 4 + 4 + 32 = 44 bytes.
     */
    public static byte[] createNotiRespMessage(AOENotifyMsg aMsg, int aRespCode) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createNotiRespMessage start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "the RespCode: " + Integer.toString(aRespCode));
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = AOPMessageConstructer.aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(6);
        byte[] digestResult = msgDigestResultBytes(aRespCode);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] dataLength = DataConvert.int2bytes(digestResult.length, 4, true);
        // The result block is counted in the size here but is copied last, after the length field.
        byte[] rawMsg = new byte[ver.length + type.length + digestResult.length + msgNumber.length + dataLength.length];
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < digestResult.length; i++){
            rawMsg[offset] = digestResult[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createNotiRespMessage end");
        
        return rawMsg;
    }
    
    /**
     * Builds an activation message with no body: type 3 and a data length of 0, for 12 bytes in
     * total.
     */
    public static byte[] createActivateMessage(AOEMessage aMsg){
        AOEDebugger.v("AOEMSGCONSTRUCT", "createActivateMessage start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(3);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] dataLength = DataConvert.int2bytes(0, 4, true);
        byte[] rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length];
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createActivateMessage end");
        
        return rawMsg;
    }
    
    /**
     * Builds an activation message whose body comes from msgActContentBytes. A null body gives the
     * same 12-byte message as the other overload. A type 1 location gives a length of 9 and 21
     * bytes in total.
     */
    public static byte[] createActivateMessage(AOEActMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createActivateMessage start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(3);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] act = msgActContentBytes(aMsg);
        byte[] dataLength = null;
        byte[] rawMsg = null;
        // Both branches size the array from the same fields the copy loops write, so a null body
        // leaves no unused bytes.
        if(act == null){
            dataLength = DataConvert.int2bytes(0, 4, true);
            rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length];
        }else{
            dataLength = DataConvert.int2bytes(act.length, 4, true);
            rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length + act.length];
        }
        
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        // This check matches the allocation above; copying from a null body would throw.
        if(act != null){
            for(int i = 0; i < act.length; i++){
                rawMsg[offset] = act[i];
                offset++;
            }
        }
        
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createActivateMessage end");
        
        return rawMsg;
    }
    
    /**
     * Builds the post body. It is made of DST, DstAPPID, Content-Length and Content-Encoding
     * lines, a blank line, then the raw payload. When a DES key is saved the whole body is
     * encrypted, otherwise it is returned as is. Null is returned if encryption throws.
     */
    private static byte[] postMsgContent(AOEPostMsg aMsg) throws UnsupportedEncodingException{
        byte[] content = null;
        
        String dstStr = "DST: " + aMsg.mDst + "\r\n";
        String dstAppId = "DstAPPID: " + aMsg.mDstAPPID + "\r\n";
        String contentStr = "Content-Encoding: " + aMsg.mContentEncoding + "\r\n\r\n";
        
        byte[] msgData = aMsg.mContent;
        // Content-Length counts only the raw payload bytes, before any encryption and without the
        // header lines.
        String msgDataStr = "Content-Length: " + msgData.length + "\r\n";
        
        byte[] dstBytes = dstStr.getBytes("UTF-8");
        byte[] dstAPPIDBytes = dstAppId.getBytes("UTF-8");
        byte[] contentBytes = contentStr.getBytes("UTF-8");
        byte[] msgDataBytes = msgDataStr.getBytes("UTF-8");
        
        byte[] msgContent = new byte[dstBytes.length + dstAPPIDBytes.length + contentBytes.length + msgData.length + msgDataBytes.length];
        int offset = 0;
        for(int i = 0; i < dstBytes.length; i++){
            msgContent[offset] = dstBytes[i];
            offset++;
        }
        for(int i = 0; i < dstAPPIDBytes.length; i++){
            msgContent[offset] = dstAPPIDBytes[i];
            offset++;
        }
        // Content-Length is copied before Content-Encoding, although it was built after it.
        // Content-Encoding must come last because its string carries the blank line that ends the
        // headers before the payload.
        for(int i = 0; i < msgDataBytes.length; i++){
            msgContent[offset] = msgDataBytes[i];
            offset++;
        }
        for(int i = 0; i < contentBytes.length; i++){
            msgContent[offset] = contentBytes[i];
            offset++;
        }
        for(int i = 0; i < msgData.length; i++){
            msgContent[offset] = msgData[i];
            offset++;
        }
        
        if(ServiceUtils.isDESKeySaved()){
            try {
                content = DES.encryptDES(msgContent, Common.getDesKey());
            } catch (Exception e) {
                content = null;
                AOEDebugger.d("AOEMSGCONSTRUCT", "postMsgContent: " + "Exception");
            }
        }else{
            content = msgContent;
        }
        
        
        
        if(content != null){
            AOEDebugger.d("AOEMSGCONSTRUCT", "postMsgContent: " + DataConvert.bytesToHexString(content));
        }
        
        return content;
    }
    
    /**
     * Builds the post message with type byte 7. The data length is taken from the finished body,
     * so it is the encrypted size whenever a key is saved.
     */
    public static byte[] createPostMessage(AOEPostMsg aMsg) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createPostMessage start");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(7);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] content = postMsgContent(aMsg);
        byte[] dataLength = DataConvert.int2bytes(content.length, 4, true);
        byte[] rawMsg = new byte[ver.length + type.length + msgNumber.length + dataLength.length + content.length];
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < content.length; i++){
            rawMsg[offset] = content[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createPostMessage end");
        
        return rawMsg;
    }
    
    /**
     * Builds the bye response with the same layout as the notify response but type byte 10. It is
     * always 44 bytes, with a 32-byte result block as the body.
     */
    public static byte[] createByeRspMessage(AOEMessage aMsg, int aRespCode) throws UnsupportedEncodingException{
        AOEDebugger.v("AOEMSGCONSTRUCT", "createByeMessage begin");
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "MSEQ: " + Integer.toString(aMsg.mMSEQ));
        
        byte[] ver = aopVersionBytes();
        byte[] type = new byte[1];
        type[0] = (byte)(10);
        byte[] digestResult = msgDigestResultBytes(aRespCode);
        byte[] msgNumber = msgNumberBytes(aMsg.mMSEQ);
        byte[] dataLength = DataConvert.int2bytes(digestResult.length, 4, true);
        byte[] rawMsg = new byte[ver.length + type.length + digestResult.length + msgNumber.length + dataLength.length];
        
        int offset = 0;
        for(int i = 0; i < ver.length; i++){
            rawMsg[offset] = ver[i];
            offset++;
        }
        for(int i = 0; i < type.length; i++){
            rawMsg[offset] = type[i];
            offset++;
        }
        for(int i = 0; i < msgNumber.length; i++){
            rawMsg[offset] = msgNumber[i];
            offset++;
        }
        for(int i = 0; i < dataLength.length; i++){
            rawMsg[offset] = dataLength[i];
            offset++;
        }
        for(int i = 0; i < digestResult.length; i++){
            rawMsg[offset] = digestResult[i];
            offset++;
        }
        
        AOEDebugger.d("AOEMSGCONSTRUCT", "msgByte: " + DataConvert.bytesToHexString(rawMsg));
        AOEDebugger.v("AOEMSGCONSTRUCT", "createByeMessage end");
        
        return rawMsg;
    }
}
