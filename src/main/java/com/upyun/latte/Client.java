/*
 * Wraps a REST object store and an image service over HTTP. For get, put and delete, buildRestPath
 * turns a bucket and key into a URL-encoded path. doRequest then adds Host, Date and client-id
 * headers, signs them once with makeSign and the bucket secret, and tries the configured servers
 * in random order through execute until one answers with an expected status. getThumbnailInfo
 * reads a bucket's JSON settings into a Thumbnail, while checkPic and doWaterMark post image data
 * to two configured image-service URLs. Object-request failures go through triggerError, whose
 * behaviour depends on the static debug flag shared by every caller.
 */
package com.upyun.latte;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.upyun.common.config.CommonUtils;
import com.upyun.common.config.PropertyUtils;
import com.upyun.common.exception.LatteException;
import com.upyun.common.util.Encrypt;
import com.upyun.entity.bucket.BucketDto;
import com.upyun.utils.HttpClientUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public class Client{
	private static Log logger = LogFactory.getLog(Client.class);

	private static final String METHOD_HEAD = "HEAD";
	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";
	private static final String METHOD_PUT = "PUT";
	private static final String METHOD_DELETE = "DELETE";

	/**
	 * Sent as the Host header on every object request whichever server is chosen, so the real
	 * server address appears only in the URL.
	 */
	private static final String LATTE_HOST= "www.latte.example";
	/**
	 * Used both ways: get strips it from response headers to fill the custom meta map, and put
	 * prepends it to each custom meta key, so "Author" travels as "X-Latte-Meta-Author".
	 */
	private static final String LATTE_HEAD_META_PREFIX= "X-Latte-Meta-";
	// 存文件内容-指定的charset
	private static final String LATTE_HEAD_CHARSET= "Charset";
	// 存文件内容-指定的secret
	private static final String LATTE_HEAD_SECRET= "X-Latte-Secret";
	// 存文件内容-指定的object存储方式
	private static final String LATTE_HEAD_STORE= "X-Latte-Store";
	// 存文件内容-指定存储该文档，进垃圾箱
	private static final String LATTE_HEAD_HIDDEN= "X-Latte-Hidden";
	// 客户端ID
	private static final String LATTE_HEAD_CLIENTID= "X-Latte-ClientId";
	// PIC指定压缩图类型
	private static final String GMKERL_HEAD_TYPE= "x-gmkerl-type";


	/**
	 * Static, so switching it affects every caller in the process; when true triggerError throws,
	 * otherwise it only logs.
	 */
	private static boolean debug = false;

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		Client.debug = debug;
	}

	/**
	 * <p>Description:  读取对象</p>
	 * @param bucket
	 * @param filePath
	 */
	public static UPaiObject get(BucketDto bucket, String filePath){
		String restUri = buildRestPath(bucket, filePath, null, null);

		// 预处理请求Method及状态码
		String method = bucket.isMetaonly() ? METHOD_HEAD : METHOD_GET;
		// 404 counts as an expected answer so a missing object ends the server retry loop instead
		// of being retried on every server.
		Set<String> statusCode= new HashSet<String>();
		statusCode.add("200");
		statusCode.add("404");

		// 得到返回的请求
		UPaiHttpResponse rsp = doRequest(method, restUri, null, null, statusCode, bucket);
		statusCode= null;

		// 检查响应码
		if(rsp.isError()){
			// 抛出异常，可以捕获
			try {
				// A LatteException thrown in debug mode is caught just below and logged, so the
				// caller of get only ever sees null.
				triggerError("Latte::get():[" + rsp.getErrorCode() + "] " + rsp.getErrorMessage());
			} catch (Exception e) {
				logger.error(null, e);
			}
			return null;
		}else if("404".equals(rsp.getStatus_code())){
			// A missing object is not treated as an error, but the caller gets null, the same
			// value it gets on failure.
			return null;
		}

		// 利用返回的结果，构造UPAI对象
		UPaiObject obj = new UPaiObject(filePath);
		obj.setData(rsp.getBody());
		obj.setContentType(rsp.getContent_type());
		obj.setContentLength(rsp.getContent_length());

		// Known headers are matched case-insensitively into the fixed metadata keys; any other
		// header is dropped unless it carries the custom meta prefix.
		for (Entry<String, String> header : rsp.getHeaders().entrySet()) {
			String headerKey = header.getKey();
			if("Content-Type".equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.CONTENT_TYPE, header.getValue());
			}else if("Content-Encoding".equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.ENCODING, header.getValue());
			}else if("ETag".equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.VTAG, header.getValue());
			}else if("Last-Modified".equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.LASTMOD, header.getValue());
			}else if(LATTE_HEAD_CHARSET.equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.CHARSET, header.getValue());
			}else if(LATTE_HEAD_SECRET.equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.SECRET, header.getValue());
			}else if(LATTE_HEAD_STORE.equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.STORE, header.getValue());
			}else if(LATTE_HEAD_HIDDEN.equalsIgnoreCase(headerKey)){
				obj.getMetadata().put(Metadata.HIDDEN, header.getValue());
			}else if(headerKey.toLowerCase().startsWith(LATTE_HEAD_META_PREFIX.toLowerCase()) && headerKey.length() > LATTE_HEAD_META_PREFIX.length()){
				// The key keeps the server's casing after the prefix, e.g. "x-latte-meta-Author"
				// becomes "Author"; a header that is exactly the prefix is skipped by the length
				// check.
				obj.getMeta().put(headerKey.substring(LATTE_HEAD_META_PREFIX.length()), header.getValue());
			}
		}
		return obj;
	}

	/**
	 * <p>Description: 上传对象</p>
	 * @param bucket
	 * @param object
	 * @return
	 */
	public static boolean put(BucketDto bucket, UPaiObject object){
		Map<String, String> headers = new HashMap<String, String>();

		headers.put("Accept", "text/plain, */*; q=0.5");
		// The object's content type is only the default; a content_type entry in the metadata map,
		// handled below, overrides it.
		headers.put("Content-Type", object.getContentType());

		// 设定metadata-元数据内容
		for (Entry<String, String> metadataEntity : object.getMetadata().entrySet()) {
			String metadataKey = metadataEntity.getKey();
			if (Metadata.CONTENT_TYPE.equalsIgnoreCase(metadataKey)) {		//设定了Content-Type
				headers.put("Content-Type", metadataEntity.getValue());
			} else if (Metadata.ENCODING.equalsIgnoreCase(metadataKey)) {	//设定了Content-Encoding
				headers.put("Content-Encoding", metadataEntity.getValue());
			} else if (Metadata.CHARSET.equalsIgnoreCase(metadataKey)) {	//设定了Charset
				headers.put(LATTE_HEAD_CHARSET, metadataEntity.getValue());
			} else if (Metadata.SECRET.equalsIgnoreCase(metadataKey)) {		//设定了X-Latte-Secret
				headers.put(LATTE_HEAD_SECRET, metadataEntity.getValue());
			} else if (Metadata.STORE.equalsIgnoreCase(metadataKey)) {		//设定了X-Latte-Store
				headers.put(LATTE_HEAD_STORE, metadataEntity.getValue());
			} else if (Metadata.HIDDEN.equalsIgnoreCase(metadataKey) && "true".equalsIgnoreCase(metadataEntity.getValue())) {	//设定了X-Latte-Hidden
				// The hidden header carries the value of CommonUtils.time() rather than "true",
				// and is sent only when the metadata value is "true" in any letter case.
				headers.put(LATTE_HEAD_HIDDEN, CommonUtils.time());
			}
		}

		//自定义的metadata
		for (Entry<String, String> metaEntity : object.getMeta().entrySet()) {
			// Custom meta keys are sent as given, with no encoding or case change.
			headers.put(LATTE_HEAD_META_PREFIX + metaEntity.getKey(), metaEntity.getValue());
		}

		Map<String, String> params = null;
		// In meta-only mode the query metadata=replace is added and the body below becomes an
		// empty string, so only headers are updated.
		if(bucket.isMetaonly()){
			//只更新meta信息
			params = new HashMap<String, String>();
			params.put("metadata", "replace");
		}

		// 得到返回的请求
		String restUri = buildRestPath(bucket, object.getKey(), null, params);
		Object objData = bucket.isMetaonly() ? "" :object.getData();
		Set<String> statusCode= new HashSet<String>();
		statusCode.add("200");
		statusCode.add("201");

		// 201 is accepted alongside 200; any other status, or a transport error, makes doRequest
		// move on to another server.
		UPaiHttpResponse rsp = doRequest(METHOD_PUT, restUri, headers, objData, statusCode, bucket);
		headers = null;
		objData = null;
		statusCode= null;

		// 检查响应码
		if(rsp.isError()){
			// 抛出异常，可以捕获
			try {
				triggerError("Latte::put():[" + rsp.getErrorCode() + "] " + rsp.getErrorMessage());
			} catch (Exception e) {
				logger.error(null, e);
			}
			return false;
		}
		return true;
	}

	/**
	 * <p>Description: 删除对象</p>
	 * @param bucket
	 * @param filePath
	 * @return
	 */
	public static boolean delete(BucketDto bucket, String filePath){
		String restUri = buildRestPath(bucket, filePath, null, null);

		// 预处理请求Method及状态码
		Set<String> statusCode= new HashSet<String>();
		// 204 and 404 both count as success, so deleting a key that does not exist returns true.
		statusCode.add("200");
		statusCode.add("204");
		statusCode.add("404");

		// 得到返回的请求
		UPaiHttpResponse rsp = doRequest(METHOD_DELETE, restUri, null, null, statusCode, bucket);
		statusCode= null;

		// 检查响应码
		if(rsp.isError()){
			// 抛出异常，可以捕获
			try {
				triggerError("Latte::delete():[" + rsp.getErrorCode() + "] " + rsp.getErrorMessage());
			} catch (Exception e) {
				logger.error(null, e);
			}
			return false;
		}
		return true;
	}

	/**
	 *
	 * <p>Description: 获取props中设定参数信息，获取缩略图</p>
	 *
	 * @param bucketName 空间名称
	 * @param thumbnailName 缩略名称(例如：.m)
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	@SuppressWarnings("deprecation")
	public static Thumbnail getThumbnailInfo(String bucketName, String thumbnailName) throws ClientProtocolException, IOException {
		// Stays null unless the response is 200, its body looks like a JSON object, and it holds a
		// props object with an attachments array.
		Thumbnail thumbnail = null;
		// 设置请求head参数
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Expect", "");
		headers.put("Authorization", "Latte demo");

		List<String> latteServers =  PropertyUtils.getLatteServers();
		// This request goes straight through HttpClientUtils rather than doRequest, so it is not
		// signed by makeSign and goes to one randomly chosen server with no retry.
		String url = latteServers.get(CommonUtils.getNextInt(latteServers.size()));

		// 发送get请求
		UPaiHttpResponse response = HttpClientUtils.getInstance().doGet("http://" + url + "/" + bucketName, headers, null);

		// 解析返回内容
		if(null != response && "200".equals(response.getStatus_code())){
			String value = null;
			// The HTTP helper may hand back the body as a File or as a byte array; the array is
			// decoded with the platform default charset.
			if(response.getBody() instanceof File){
				File propsFile = (File)response.getBody();
				value = CommonUtils.getStringFromFile(propsFile);
			}else{
				value = new String((byte[]) response.getBody());
			}
			// Only a string starting with "{" and ending with "}" is parsed, so an empty or
			// non-object body leaves the result null without a parse exception.
			if(!StringUtils.isEmpty(value) && value.startsWith("{") && value.endsWith("}")){
				JSONObject opts = JSONObject.parseObject(value);
				if(null != opts && !"null".equals(opts)){
					JSONObject props = opts.getJSONObject("props");
					if(null != props && !"null".equals(props)){
						JSONArray attachments = null;
						try {
							// A props "attachments" value that is not an array makes getJSONArray
							// throw; that is logged and treated as no attachments.
							attachments = props.getJSONArray("attachments");
						} catch (Exception e) {
							logger.error(opts, e);
						}
						if(null != attachments && !"null".equals(attachments)){
							thumbnail = new Thumbnail();
							Attachment attachment = null;
							// With a name, only the matching attachment is built; without one,
							// every attachment plus the bucket and props settings are read.
							if(!StringUtils.isEmpty(thumbnailName)){
								//解析取中指定的参数
								for (int i = 0; i < attachments.size(); i++) {
									JSONObject strategy = attachments.getJSONObject(i);
									// The first entry whose name equals thumbnailName wins; later
									// entries with the same name are ignored.
									if(null != strategy && thumbnailName.equals(strategy.getString("name"))){
										attachment = new Attachment();
										attachment.setName(thumbnailName);
										attachment.setProducer(strategy.getString("producer"));
										JSONObject options = strategy.getJSONObject("options");
										if(null != options){
											attachment.setType(options.getString("type"));
											attachment.setValue(options.getString("value"));
											attachment.setUnsharp(options.getBoolean("unsharp"));
											attachment.setQuality(options.getInteger("quality"));
											attachment.setGifto(options.getString("gifto"));
											JSONObject watermark = options.getJSONObject("watermark");
											if(null != watermark){
												attachment.setHaveWatermark(true);
												attachment.setEnable(watermark.getString("enable"));
												attachment.setAlign(watermark.getString("align"));
												attachment.setMargin(watermark.getString("margin"));
												attachment.setOpacity(watermark.getInteger("opacity"));
											}
										}
										Map<String, Attachment> attMap = new HashMap<String, Attachment>();
										attMap.put(thumbnailName, attachment);
										thumbnail.setAttachments(attMap);

										return thumbnail;
									}
								}
								// No match returns a Thumbnail whose attachments and bucket fields
								// are all unset, unlike the null returned when there is no
								// attachments array.
								return thumbnail;
							}
							//解析取中全部的参数
							Map<String, Attachment> attMap = new HashMap<String, Attachment>(attachments.size());
							// Entries that are not objects are skipped; a later entry with the
							// same name replaces an earlier one in the map.
							for (int i = 0; i < attachments.size(); i++) {
								JSONObject strategy = attachments.getJSONObject(i);
								if(null != strategy){
									attachment = new Attachment();
									attachment.setName(strategy.getString("name"));
									attachment.setProducer(strategy.getString("producer"));
									JSONObject options = strategy.getJSONObject("options");
									if(null != options){
										// An exif producer only carries its fields option; every
										// other producer reads the resize and watermark options.
										if("exif".equals(attachment.getProducer())){
											attachment.setFields(options.getString("fields"));
										}else{
											attachment.setType(options.getString("type"));
											attachment.setValue(options.getString("value"));
											attachment.setUnsharp(options.getBoolean("unsharp"));
											attachment.setQuality(options.getInteger("quality"));
											attachment.setGifto(options.getString("gifto"));
											JSONObject watermark = options.getJSONObject("watermark");
											if(null != watermark){
												attachment.setHaveWatermark(true);
												attachment.setEnable(watermark.getString("enable"));
												attachment.setAlign(watermark.getString("align"));
												attachment.setMargin(watermark.getString("margin"));
												attachment.setOpacity(watermark.getInteger("opacity"));
											}
										}
									}
									attMap.put(attachment.getName(), attachment);
								}

							}
							thumbnail.setAttachments(attMap);

							//解析get参数
							thumbnail.setBucketName(opts.getString("name"));
							// These bucket and props settings are filled only on this
							// all-attachments path.
							thumbnail.setBucketKey(opts.getString("key"));
							thumbnail.setBucketSecret(opts.getString("secret"));
							thumbnail.setSeparator(props.getString("separator"));
							thumbnail.setKeyParts(props.getString("key_parts"));
							thumbnail.setFallbacks(props.getString("fallbacks"));
							thumbnail.setIgnoreSuffix(props.getBoolean("ignore_suffix"));
							//解析domains参数
							thumbnail.setDomains(props.getString("domains"));
						}
					}
				}
			}
		}
		return thumbnail;
	}

	/**
	 *
	 * <p>Description: 检查图片信息</p>
	 *
	 * @param datas 可是最终保存的文件路径，可以是输入流
	 * @param userAgent 请求方设备
	 * @return
	 */
	public static String checkPic(Object datas, String userAgent){
		// Stays null if the POST throws; otherwise holds the service's response text.
		String picInfo = null;
		// 设置请求BODY参数
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Expect", "");
		headers.put("Content-Type", "");
		//PIC的header信息
		headers.put(GMKERL_HEAD_TYPE, "get_info");
		// User-Agent is forwarded only when given, letting the image service see the requesting
		// device.
		if(StringUtils.isNotEmpty(userAgent)){
			headers.put("User-Agent", userAgent);
		}
		HttpResponse response = null;
		try {
			// Index 0 of the image-service URL config is used here; doWaterMark uses index 1.
			response = HttpClientUtils.getInstance().doPost(PropertyUtils.getCheckPicUrl(0), headers, datas);
			picInfo = HttpClientUtils.GetHttpEntityContent(response);
			//出错时，picInfo里面没有内容
			if(StringUtils.isEmpty(picInfo)){
				// An empty body is replaced by "status:reason", e.g. "400:Bad Request", so after
				// any response the caller gets a non-empty string.
				picInfo = response.getStatusLine().getStatusCode()
						+ ":" + response.getStatusLine().getReasonPhrase();
			}
		}catch (Exception e) {
			logger.error(null, e);
		} finally {
			if(null != response){
				// Consuming the entity lets HttpClient release the connection even when its
				// content was not read.
				EntityUtils.consumeQuietly(response.getEntity());
			}
			response = null;
		}

		return picInfo;
	}

	/**
	 *
	 * <p>Description: 添加水印</p>
	 *
	 * @param datas 直接为byte数组
	 * @param headers 设置请求head参数，以及特殊信息
	 * @param waterMarkFile 返回的水印文件
	 * @return Object[0] int 返回状态码<br>
	 * Object[1] String 返回错误信息<br>
	 * Object[2] String 返回content-type
	 */
	public static Object[] doWaterMark(Object datas, Map<String, String> headers, File waterMarkFile){
		// Stays 0 when the POST fails before a status line is read, which callers can tell apart
		// from a real HTTP status.
		int statusCode = 0;
		String statusMsg = "";
		String contentType = "";
		if(null != headers){
			// The caller's map is changed in place, here and when X-Code is copied back below; a
			// null map is passed on unchanged.
			headers.put("Expect", "");
		}
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		try {
			// 发送post请求
			response = HttpClientUtils.getInstance().doPost(PropertyUtils.getCheckPicUrl(1), headers, datas);
			// 解析响应类型
			statusCode = response.getStatusLine().getStatusCode();
			// Index 0 throws when the response has no Content-Type header; the catch below logs it
			// and the values gathered so far are returned.
			contentType = response.getHeaders("Content-Type")[0].getValue();
			// X-Code is handed back by writing it into the caller's headers map, since the
			// returned array has no slot for it.
			if(null != headers && response.getHeaders(Metadata.X_CODE).length > 0){
				//PIC返回X-Code时，写回headers
				headers.put(Metadata.X_CODE,response.getHeaders(Metadata.X_CODE)[0].getValue());
			}
			// 像文件中写入内容
			httpEntity = response.getEntity();
			if (httpEntity != null) {
				// On a non-200 status the body is read as error text and waterMarkFile is not
				// touched.
				if(200 != statusCode){
					//获取出错时服务端返回的内容
					statusMsg = CommonUtils.inputStream2String(httpEntity.getContent());
				}else{
					OutputStream os = null;
					byte[] buffer = new byte[4096];
					int len = -1;
					try {
						// The target file is opened, and overwritten, only on status 200; the body
						// is copied in 4096-byte chunks.
						os = new BufferedOutputStream(new FileOutputStream(waterMarkFile));
						while ((len = httpEntity.getContent().read(buffer)) != -1) {
							os.write(buffer, 0, len);
						}
					} finally {
						if(null != os){
							os.flush();
							os.close();
							os = null;
						}
						buffer = null;
					}
				}
			}
		}catch (Exception e) {
			logger.error(null, e);
		} finally {
			EntityUtils.consumeQuietly(httpEntity);
			response = null;
		}

		// The status is boxed as an Integer, e.g. {200, "", "image/png"} on success, or {0, "",
		// ""} when the POST itself throws.
		return new Object[]{statusCode, statusMsg, contentType};
	}

	/**
	 * 抛出异常，供使用的用户
	 * @param message
	 */
	private static void triggerError(String message) throws LatteException{
		/*
		 * 前端入口抛出，方便用户捕获
		 */
		if(debug){
			// In debug mode the message becomes a LatteException; get, put and delete each catch
			// and log it, so it does not reach their callers.
			throw new LatteException(message);
		}else{
			//记录错误日志
			logger.error("Client类出错，E_USER_WARNING:" + message);
		}
	}

	/**
	 * <p>Description: 执行http请求</p>
	 * @param method
	 * @param uri
	 * @param headers
	 * @param body
	 * @param expectedCodes
	 * @return
	 */
	private static UPaiHttpResponse doRequest(String method, String uri, Map<String, String> headers, Object body, Set<String> expectedCodes, BucketDto bucket){
		// A null map is replaced so callers such as get and delete can pass no headers.
		if(headers == null){
			headers = new HashMap<String, String>();
		}
		// Date and a fresh client UUID are set before signing, so both enter the signed string,
		// and that one signature is reused for every retry.
		headers.put("Host",LATTE_HOST);
		headers.put("Date",CommonUtils.getGMTDate());
		headers.put(LATTE_HEAD_CLIENTID, CommonUtils.getUUID());
		//得到加密过的
		String sign = makeSign(method, uri, headers, bucket.getSecret());

		//将返回空的设置给名值200
		if(null == expectedCodes){
			expectedCodes = new HashSet<String>();
		}
		// An empty expected set falls back to 200 only.
		if(expectedCodes.isEmpty()){
			expectedCodes.add("200");
		}

		//开始随机读取服务器IP，这里采用随机法来进行算法处理
		List<String> copyServer =  PropertyUtils.getLatteServers();
		// The loop picks a random server and removes it on any error or unexpected status; it
		// stops at the first acceptable answer or when no server is left.
		String url = "";
		while(null != copyServer && !copyServer.isEmpty()){
			// E.g. with servers [a, b, c] and a answering 500, a is removed and the next pick is
			// from [b, c].
			int randomIndex = CommonUtils.getNextInt(copyServer.size());
			url = "http://"+copyServer.get(randomIndex)+uri;
			// Authorization is added after makeSign ran, so it is not itself part of the signed
			// headers.
			headers.put("Authorization", "Latte "+bucket.getKey() + ":" + sign);
			UPaiHttpResponse rsp = execute(method, url ,headers, body);
			//成功判断
			if(!rsp.isError() && expectedCodes.contains(rsp.getStatus_code())){
				return rsp;
			}else{
				// remove acts on the list returned by PropertyUtils.getLatteServers(), dropping
				// one entry per failed attempt.
				String s = copyServer.remove(randomIndex);
				logger.error("删除了:" +  s + ",错误代码："+rsp.getStatus_code()
								+ ",错误内容：" + rsp.getErrorMessage());
				//最后一台服务器返回错误
				if(copyServer.isEmpty()){
					// When the last server replied with a status outside the expected set, the
					// response is marked as an error so callers checking isError see the failure.
					if(!rsp.isError()){
						rsp.setErrorInfo(true, rsp.getStatus_code()
								,"Unexpected HTTP status");
					}
					return rsp;
				}else{
					rsp.resetError();
				}
			}
		}

		//说明没有可用的服务器
		UPaiHttpResponse response = new UPaiHttpResponse();
		// Reached only when the server list is null or empty from the start; code "0" marks that
		// no request was sent.
		response.setErrorInfo(true, "0", "Servers down");
		return response;
	}
	/**
	 * 与服务端系统字符串加密
	 * @param method
	 * @param url
	 * @param headers
	 * @param accessSecret
	 * @return
	 */
	private static String makeSign(String method, String url , Map<String, String> headers, String accessSecret) {
		// Only headers from the set below enter the signature, keyed by their lowercased, trimmed
		// names.
		Map<String, String> interestingHeaders = new HashMap<String, String>();
		/* 取出X-Latte-开头，并且是Content-MD5, Content_Type, Date的header头 */
		for (String key : headers.keySet()) {
			String value = headers.get(key);
			// A value of "false" in any case is left out of the signature, as are null keys and
			// null values.
			if (key == null || value == null || "false".equalsIgnoreCase(value)) {
				continue;
			}

			key= key.toLowerCase().trim();

			if (key.startsWith("x-latte-") || "content-md5".equals(key) || "content-type".equals(key) || "date".equals(key)) {
				interestingHeaders.put(key, value);
			}
		}

		// content-type and content-md5 always take part, empty when absent, so their slots appear
		// in every signed string.
		if (interestingHeaders.get("content-type") == null) {
			interestingHeaders.put("content-type","");
		}
		if (interestingHeaders.get("content-md5") == null) {
			interestingHeaders.put("content-md5","");
		}

		// Sort
		Object[] newKeyArray= interestingHeaders.keySet().toArray();
		// Sorting makes the order independent of HashMap iteration: content-md5, content-type,
		// date, then the x-latte-* names.
		Arrays.sort(newKeyArray);

		// Build String to Sign
		String tempValue= "";
		StringBuffer buf= new StringBuffer(method);
		// The separator is the two characters backslash and n, as written in the literal; it
		// follows every part, and changing it changes every signature.
		buf.append("\\n");
		for (Object newKey : newKeyArray) {
			tempValue= interestingHeaders.get(newKey);
			// x-latte-* headers are signed as "name:value", the others by value only, e.g. "PUT",
			// "", "image/png", the date, "x-latte-clientid:<uuid>", then the path.
			if(newKey != null && newKey.toString().toLowerCase().startsWith("x-latte-")){
				buf.append(newKey).append(":").append(tempValue).append("\\n");
			}else{
				buf.append(tempValue).append("\\n");
			}
		}
		// Only the path is signed; a query such as ?metadata=replace is cut off.
		buf.append(url.split("\\?")[0]);
		newKeyArray= null;
		interestingHeaders= null;

		//返回签名字符串
		return Encrypt.getSha1Code(buf.toString(),accessSecret);
	}

	/**
	 * 构造REST请求路径
	 * @param bucket 空间对象
	 * @param filePath key
	 * @param secret 文件secret
	 * @param params 控制参数
	 * @return
	 */
	private static String buildRestPath(BucketDto bucket, String filePath, String secret, Map<String, String> params) {
		// Builds "/bucket/key[/secret][?params]", e.g. bucket "pics" and key "a b/c.png" give
		// "/pics/a%20b/c.png".
		StringBuffer sbPath = new StringBuffer("/");
		try{
			//对bucket进行URL编码
			sbPath.append(encodePathSegment(bucket.getName()));
			if(StringUtils.isNotEmpty(filePath)){
				sbPath.append("/");
				//key因为有目录，所以需要分段编码
				String[] keyArray = filePath.split("/");
				// Each segment is encoded on its own so the slashes stay separators; "/x.png"
				// yields "/pics//x.png" because split keeps the leading empty segment, while split
				// drops a trailing slash.
				for (int i = 0, j = keyArray.length; i < j; i++) {
					sbPath.append(encodePathSegment(keyArray[i]));
					if(i < j-1){
						sbPath.append("/");
					}
				}
				keyArray = null;
			}

			//将原始secret进行URL编码
			if(StringUtils.isNotEmpty(secret)){
				// The secret is encoded and appended as one more path segment after the key.
				sbPath.append("/").append(encodePathSegment(secret));
			}

			//包含信息添加
			if(null != params && params.size() > 0){
				// Parameter names and values are appended without encoding, joined by "&" in
				// HashMap order; the final substring cuts the trailing "&".
				sbPath.append("?");
				String temp = "";
				for (Entry<String, String> entity : params.entrySet()) {
					temp += entity.getKey()+"="+entity.getValue()+"&";
				}
				sbPath.append(temp.substring(0,temp.length()-1));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run; if it did, the partial path built so far would be returned.
			logger.error(null, e);
		}

		return sbPath.toString();
	}

	/**
	 * URLEncoder form-encodes a space as "+", which a path reads as a plus sign: use %20.
	 */
	private static String encodePathSegment(String segment) throws UnsupportedEncodingException {
		// A literal "+" is first encoded to "%2B", so the replace only touches encoded spaces: "a
		// b+c" becomes "a%20b%2Bc".
		return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
	}

	/**
	 * 使用不同的httpMethod进行http请求
	 * @param method
	 * @param url
	 * @param headers
	 * @param body
	 * @return
	 */
	private static UPaiHttpResponse execute(String method, String url , Map<String, String> headers, Object body) {
		//设置响应userAgent
		headers.put("User-Agent","Latte/PHP");
		// 根据httpMethod类型，调用HTTP
		UPaiHttpResponse response = null;
		// The User-Agent set above and the Expect header added for PUT are not part of the
		// signature computed earlier in doRequest.
		try {
			if(METHOD_GET.equalsIgnoreCase(method)){
				//发送Get请求
				response = HttpClientUtils.getInstance().doGet(url,headers,null);
			}else if(METHOD_POST.equalsIgnoreCase(method)){
				//发送Post请求
				if(body instanceof String){
					// For POST a String body is appended to the URL, acting as a query string, and
					// no entity is sent.
					url += body;
				}
				response = HttpClientUtils.getInstance().doPost(url,headers,null);
			}else if(METHOD_PUT.equalsIgnoreCase(method)){
				//发送Put请求
				headers.put("Expect", "");
				Map<String, Object> customerParams = new HashMap<String, Object>();
				File file = null;
				String fileName = "tempFileName";
				// A String naming an existing file uploads that file; any other string is uploaded
				// as its own content under the "tempFileName" parameter.
				if(body instanceof String){
					//如果是文件路径，则将文件取出
					file = new File((String)body);
					if(!file.exists()){
						//说明是普通字符串
						customerParams.put(fileName, body);
					}
				}else if(body instanceof File){
					file = (File)body;
				}else if(body instanceof byte[]){
					//对于byte[]类型, 则直接自定义上传
					customerParams.put(fileName, body);
				}else{
					// Thrown for a null or unsupported body type and turned into an error response
					// by the catch below.
					throw new IllegalArgumentException("body is required for PUT request");
				}
				// A File or string path that exists but is not a regular file, such as a
				// directory, leaves the parameters empty.
				if(null != file && file.isFile()){
					//如果是文件，上传时将文件作为参数
					customerParams.put(fileName, file);
				}
				response = HttpClientUtils.getInstance().doPut(url,headers,customerParams);
			}else if(METHOD_HEAD.equalsIgnoreCase(method)){
				//发送Head请求
				response = HttpClientUtils.getInstance().doHead(url,headers,null);
			}else if(METHOD_DELETE.equalsIgnoreCase(method)){
				//发送delete请求
				response = HttpClientUtils.getInstance().doDelete(url,headers,null);
			}

		}catch (Exception e) {
			logger.error(null, e);
			if(null == response){
				response = new UPaiHttpResponse();
			}
			// The error code is the line number of the exception's top stack frame as a string,
			// with the exception message as the text.
			response.setErrorInfo(
					true, String.valueOf(e.getStackTrace()[0].getLineNumber()), e.getMessage());
		}
		// A method matching none of the branches leaves response null.
		return response;
	}
}
