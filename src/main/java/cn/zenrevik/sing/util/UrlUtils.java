/*
 * String helpers for request URLs: encoding and decoding, image-size suffixes, reading and
 * appending query parameters and signing, plus some text checks. signUrl parses the query, sorts
 * it with EntryKeyComparator, lowercases and encodes it, and hashes it with AppConfig.signSecret
 * through Md5Helper. It then appends a sign parameter after shiftSignChar. mapDigits writes its
 * result into the static signKey, so any later reader of that field sees the last mapping.
 */
package cn.zenrevik.sing.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cn.zenrevik.sing.context.AppConfig;

public class UrlUtils {
  public static String signKey="kgeFight";
	public static String urlDecode(String url){
	  // Returns "" for empty input or on a decode error, so the result is never null.
	  String ret="";
		try {	
		  if(!TextUtils.isEmpty(url))
			  ret=URLDecoder.decode(url, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Null stays null; on an encoding error the input comes back unchanged.
	 */
	public static String urlEncode(String url){
		if (url != null) {
			try {
				url = URLEncoder.encode(url, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}
	
	/**
	 * 生成指定尺寸的对应URL。
	 * @param size 尺寸， o为原图 s为小图 m为中图 b为大图
	 */
	public static String withImageSize(String src, char size) {
		// Examples: "a/b_s.jpg" with 'm' gives "a/b_m.jpg", with 'o' gives "a/b.jpg", and
		// "a/b.jpg" with 'b' gives "a/b_b.jpg"; only sources ending in jpg or JPG change.
		if (!TextUtils.isEmpty(src)) {
			if (src.endsWith("jpg") || src.endsWith("JPG")) {
				int i = src.lastIndexOf(".");
				if (i > 0) {
					String we = src.substring(i);
					String outUrl = src.substring(0, i);
					if (outUrl.endsWith("_s") || outUrl.endsWith("_m")
							|| outUrl.endsWith("_b")) {
						if (size == 'o')
							outUrl = outUrl.substring(0, outUrl.length() - 2);
						else {
							outUrl = outUrl
									.substring(0, outUrl.length() - 2)
									+ "_" + size;
						}
					} else {
						if (size != 'o')
							outUrl += "_" + size;
					}
					src = outUrl + we;
				}
			}
		}
		return src;
	}

	/**
	 * 生成指定尺寸的对应URL，id带特定前缀时除外。
	 * @param size 尺寸， o为原图 s为小图 m为中图 b为大图
	 * @param id 如果id为50000开头的数据，返回原路径。
	 */
	public static String withImageSizeUnlessPrefix(String src, char size,
			String id) {
		// A null or empty id is treated as "", so only ids starting with 50000 skip the resizing
		// below, which matches withImageSize.
		if (TextUtils.isEmpty(id))
			id = "";
		if (id.startsWith("50000")) {
			return src;
		}

		if (!TextUtils.isEmpty(src)) {
			if (src.endsWith("jpg") || src.endsWith("JPG")) {
				int i = src.lastIndexOf(".");
				if (i > 0) {
					String we = src.substring(i);
					String outUrl = src.substring(0, i);
					if (outUrl.endsWith("_s") || outUrl.endsWith("_m")
							|| outUrl.endsWith("_b")) {
						if (size == 'o')
							outUrl = outUrl.substring(0, outUrl.length() - 2);
						else {
							outUrl = outUrl
									.substring(0, outUrl.length() - 2)
									+ "_" + size;
						}
					} else {
						if (size != 'o')
							outUrl += "_" + size;
					}
					src = outUrl + we;
				}
			}
		}
		return src;
	}
	/**
	 * 获取URL参数
	 */
	public static String getQueryParam(String url, String key) {
		// Returns the value of the first pair whose key matches and has a value; a "?" at index 0
		// means no search. Values are not decoded, and split("=") keeps only the part before any
		// second '=', e.g. "a=b=c" gives "b".
		String rc = null;
		if (url != null && url.length() > 0) {
			if (url.indexOf("?") > 0) {
				String param = url.substring(url.indexOf("?") + 1);
				String[] pas = param.split("&");
				for (int i = 0; i < pas.length; i++) {
					String[] k = pas[i].split("=");
					if (k[0].equals(key)) {
						if (k.length >= 2) {
							rc = k[1];
							break;
						}
					}
				}
			}
		}
		return rc;
	}
	/**
	 * 获取路径字符串
	 */
	public static String stripResourcePath(String lpath){
		// Removes the path from the first separator after "cn/" up to "/resource", so
		// "x/cn/zenrevik/app/resource/a.png" becomes "x/cn/resource/a.png". "/resource" must lie after
		// the cn segment, or substring throws. replace drops every occurrence of the segment.
		int pidx=lpath.indexOf("cn/");
		if(pidx<0)
			pidx=lpath.indexOf("cn\\");
		if(pidx<=0)
			pidx=0;
		int sidx=lpath.indexOf("/resource");
		if(sidx<0)
			sidx=lpath.indexOf("\\resource");
		// When neither marker is found, both indices are 0, pp is empty and lpath is returned
		// unchanged.
		if(sidx<=0)
			sidx=0;
		String pp=lpath.substring(pidx, sidx);
		if(pp!=null&&pp.length()>0){
			int eidx=pp.indexOf("/");
			if(eidx<0)
				eidx=pp.indexOf("\\");
			if(eidx<0)
				eidx=0;
			pp=pp.substring(eidx);
		}
		return lpath.replace(pp, "");
	}
	
	/**
   * 添加参数key,value拼成URL
   */
  public static String appendParams(String url, Map<String, String> params) {
     // A null or empty url, or null params, returns url as is; e.g. "x?a=1" with {b:"2"} becomes
     // "x?a=1&b=2".
     if (!TextUtils.isEmpty(url) && params != null) {
       if (url.endsWith("?") || url.endsWith("&")) {    
         url = buildQuery(url, params);
       }else if (url.contains("?")){  
         url = buildQuery(url + "&", params);    
       }else if(!url.contains("?")){    
         url = buildQuery(url + "?", params);    
       }    
     }    
     return url;
  }
  
  /**
   * Appends pairs in the map's iteration order; values are encoded with urlEncode but keys are
   * not.
   */
  private static String buildQuery(String url, Map<String, String> params) {
         StringBuilder sb = new StringBuilder(url);    
         int i = 0;    
         for (String field : params.keySet()) { 
             if (i > 0) {    
                 sb.append("&" + field + "=" + urlEncode(params.get(field)));    
             } else {    
                 sb.append(field + "=" + urlEncode(params.get(field)));    
             }   
             i++;
         }    
         return sb.toString(); 
  }
  
  public static String signUrl(String url){
    // Only the text between the first and second '?' is read. Pairs without a value are dropped, a
    // repeated key keeps its last value, and values are used as they appear in the URL.
    String pp[]=url.split("\\?");
    if(pp.length>1){
      String prams=pp[1];//取出参数字符串
      Map<String, String>prammap=new HashMap<String, String>();
      String prs[]=prams.split("&");
      for(int i=0;i<prs.length;i++){
        if(prs[i].split("=").length>1){
          prammap.put(prs[i].split("=")[0], prs[i].split("=")[1]);
        }
      }
      List<Map.Entry<String, String>> infoIds =new ArrayList<Map.Entry<String, String>>(prammap.entrySet());    
      Collections.sort(infoIds, new EntryKeyComparator());//按参数名排序
      StringBuilder sb=new StringBuilder();
      for (int i = 0; i < infoIds.size(); i++) {
        Map.Entry<String, String> item = infoIds.get(i);
        sb.append(item.getKey()).append("=").append(item.getValue()).append("&");
      }
      String old=sb.toString().substring(0, sb.length()-1);
      // The whole sorted "k=v&k=v" string is lowercased before hashing.
      old=old.toLowerCase();
      StringBuilder sbu=new StringBuilder(url);
      String encodeuse=URLEncoder.encode(old);
      // sign = upper(md5Hex(signSecret + upper(md5Hex(encoded query)))).
      String sign=Md5Helper.md5Hex(AppConfig.signSecret+Md5Helper.md5Hex(encodeuse).toUpperCase()).toUpperCase();//密钥加参数摘要后再取摘要
      sign=shiftSignChar(sign);//位移签名字符
      // The sign goes onto the original, unsorted URL.
      sbu.append("&sign="+sign);
      return sbu.toString();
    }
    return url;
  }
  
  /**
   * 对签名号进行移位：第16个字符加1
   */
  public static String shiftSignChar(String sign){
    // Adds 1 to the character at index 15, e.g. 'A' becomes 'B' and '9' becomes ':'; the sign
    // needs at least 16 characters.
    String s1=sign.substring(0, 15);
    String s2=sign.substring(16);
    Character cc=sign.charAt(15);
    int intvalue=(int)cc+1;
    return s1+(char)intvalue+s2;
  }
  
  /**判断字符串是否是json数据**/
  public static boolean isJsonObject(String json){
    // Only checks that the first non-blank character is '{', so a JSON array such as "[1]" gives
    // false.
    if(TextUtils.isEmpty(json))  
          return false;  
     if(json.trim().startsWith("{"))
       return true;
     else
       return false;  
  }
  
  public static String readStream(InputStream inStream) {

    ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
  
    byte[] buffer = new byte[1024];
  
    int len = -1;
  
  
    try {
         // Reads to end of stream in 1 KB chunks; on an IOException the error is printed and the
         // bytes read so far are returned, decoded with the default charset.
         while ((len = inStream.read(buffer)) != -1) {
           outSteam.write(buffer, 0, len);
         }
      inStream.close();
    } catch (IOException e) {
      e.printStackTrace(); 
    }
    return new String(outSteam.toByteArray());
  }
  
  /**
   * 判断是否是一个合法的手机号码
   * 
   * @param input
   * @return boolean
   */
  public static boolean isMobileNumber(String input) {
    // Accepts exactly 11 digits starting with 13 to 19, e.g. "13812345678".
    String telRegex = "^((13)|(14)|(15)|(16)|(18)|(17)|(19))\\d{9}$"; 
    if(Pattern.compile(telRegex).matcher(input).find()){
      return true;
    }
    
    return false;

  }
  
  /**
   * 判断字符串是否含有XML中不允许的字符
   * 
   * @param value
   * @return boolean
   */
  public static boolean containsIllegalChar(String value) {
    int i = value.length();
    boolean flag = false;
    
    // Stops at the first flagged character.
    for(int index = 0; index < i; index ++){
      char ch = value.charAt(index);
      if(isIllegalXmlChar(ch)){
        flag = true;
        break;
      }
    }
    return flag;
  }
  
  private static boolean isIllegalXmlChar(char ch){
    return ch != 0 && ch != 9 && ch != 10 && ch != 13 && (ch < ' ' || ch > '\ud7ff') &&
        (ch < '\ue000' || ch > '\ufffd') && (ch < 65536 || ch > 1114111);
  }


  /**
   * 将字符串中的每个数字映射为DigitMap中对应的值，结果同时保存到signKey
   */
  public static String mapDigits(String key){
    int len=key.length();
    StringBuilder sb=new StringBuilder();
    for(int i=0;i<len;i++){
      char ch=key.charAt(i);
      // Each character must be a digit 0–9, or parseInt throws NumberFormatException; e.g. "12"
      // yields digits[1] + digits[2].
      int index=Integer.parseInt(String.valueOf(ch));
      sb.append(DigitMap.digits[index]);
    }
    signKey=sb.toString();
    return signKey;
  }
}
