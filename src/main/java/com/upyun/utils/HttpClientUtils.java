/*
 * Sends GET, POST, HEAD, DELETE and PUT requests through one shared Apache HttpClient connection
 * pool and turns the replies into UPaiHttpResponse objects. A static block builds the pooled
 * connection manager and the protocol parameters once, and getHttpClient wraps both in a fresh
 * DefaultHttpClient for each request. The request builders copy caller headers onto the request,
 * encode map parameters into a query string or body, and pass the request to returnUPaiResponse.
 * That method executes the request, merges response headers into the caller's map, fills status,
 * length and type, keeps the body only for GET, and releases the connection. The raw-body doPost
 * instead returns the HttpResponse itself, which GetHttpEntityContent can read as a string.
 */
package com.upyun.utils;

import com.upyun.common.config.CommonUtils;
import com.upyun.common.constants.MimeCodes;
import com.upyun.latte.UPaiHttpResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 描述：操作http请求得工具类
 */
public class HttpClientUtils {

	/**
	 * Shared by static and instance methods; setSSL, GetHttpEntityContent and callBackReadBody log
	 * their failures here instead of throwing.
	 */
	private static Log logger = LogFactory.getLog(HttpClientUtils.class);

	/**
	 * Pool limits used by the static block: 10000 connections overall, 200 per host route by
	 * default, and 400 for the localhost:80 route.
	 */
	public static final int MAX_TOTAL_CONNECTIONS = 10000;
	public static final int MAX_PER_ROUTE_CONNECTIONS = 200;
	public static final int MAX_ROUTE_CONNECTIONS = 400;
	/**
	 * Both values are in milliseconds (60 * 1000 = 60 s), for opening a connection and for waiting
	 * on socket reads.
	 */
	public static final int CONNECT_TIMEOUT = 60 * 1000;
	public static final int READ_TIMEOUT = 60 * 1000;

	/**
	 * Held in milliseconds, while setTimeout takes seconds; defaults to 30000 ms.
	 */
	private int timeout = 30000;

	/**
	 * The handler returns the entity as a String and throws HttpResponseException for status codes
	 * of 300 and above.
	 */
	private static ResponseHandler<String> handler;
	private static HttpClientUtils instance = null;
	private static ThreadSafeClientConnManager cm = null;
	private static HttpParams httpParams = null;
	static{//static块中进行了系统参数配置，具体查看实现
		SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
	    schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
	    // The manager is shared by every client this class creates, so pool limits and scheme
	    // registrations apply to all requests.
	    cm = new ThreadSafeClientConnManager(schemeRegistry);  
	    cm.setMaxTotal(MAX_TOTAL_CONNECTIONS);  
	    cm.setDefaultMaxPerRoute(MAX_PER_ROUTE_CONNECTIONS);  
	    //设置某个路由的最大连接数  
	    HttpHost localhost = new HttpHost("localhost", 80);  
	    // Raises the localhost:80 route above the default per-route limit.
	    cm.setMaxForRoute(new HttpRoute(localhost), MAX_ROUTE_CONNECTIONS);  
		
	    httpParams = new BasicHttpParams();
	    httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
	    httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
	    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, READ_TIMEOUT);
	    handler = new BasicResponseHandler();
	}
	
	private HttpClientUtils() {}

	/**
	 * Creates the single instance lazily on the first call and returns the same object afterwards.
	 */
	public static HttpClientUtils getInstance() {
		if (instance == null) {
			instance = new HttpClientUtils();
		}
		return instance;
	}

	/**
	 * 方法描述：获取该对象的超时时间
	 * 
	 * @return int 该对象的超时时间
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * 方法描述：设置该对象的超时时间，代码将超时时间前乘1000
	 * 
	 * @param timeout
	 * @return void 无
	 */
	public void setTimeout(int timeout) {
		// Converts seconds to milliseconds, for example setTimeout(5) stores 5000.
		this.timeout = timeout * 1000;
	}

	/**
	 * Builds a TLS context with the default key and trust managers and registers it as the https
	 * scheme on port 443. The client only leads to the shared connection manager, so the
	 * registration changes the scheme registry used by later requests. On failure it logs the
	 * error and returns this with the registry unchanged, which keeps call chaining working.
	 */
	public HttpClientUtils setSSL(){
		try {
			SSLContext ssc = SSLContext.getInstance("TLS");
	        ssc.init(null, null, new SecureRandom());

	        SSLSocketFactory ssf = new SSLSocketFactory(ssc);
	        Scheme sch = new Scheme("https", 443, ssf);
	        this.getHttpClient().getConnectionManager().getSchemeRegistry().register(sch);
		} catch (KeyManagementException e) {
			logger.error(e.getMessage(),e);
		} catch (NoSuchAlgorithmException e) {
			logger.error(e.getMessage(),e);
		}
		return this;
    }
	
	/**
	 * 方法描述：以get方式访问
	 * 
	 * @param url 要访问的路径
	 * @param headers 请求头参数
	 * @param map 要访问的参数
	 * @return UPaiHttpResponse 返回的结果对象
	 * @throws ClientProtocolException, IOException
	 */
	public UPaiHttpResponse doGet(String url, Map<String, String> headers, Map<String, String> map)
			throws ClientProtocolException, IOException {
		// Created without a URI because the URI depends on whether parameters are present.
		HttpGet httpGet = new HttpGet();
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpGet.addHeader(header.getKey(), header.getValue());
			}
		}
		// Returns null for a null map and an empty list for an empty map. In both cases the url is
		// used as given.
		List<NameValuePair> formParams = setHttpParams(map);
		if (null != formParams && !formParams.isEmpty()) {//组装get请求参数
			// For example, {a=1, b=x y} yields "a=1&b=x+y" and the URI "url?a=1&b=x+y". Pair order
			// follows the map's iteration order.
			String param = URLEncodedUtils.format(formParams, "UTF-8");
			httpGet.setURI(URI.create(url + "?" + param));
		} else {
			httpGet.setURI(URI.create(url));
		}
		return returnUPaiResponse(headers, httpGet);
	}

	/**
	 * 方法描述：
	 * @param urlStr 访问地址
	 * @param headers 请求头参数
	 * @param data 请求体，可为字节数组、文件对象（File）或字符串
	 * @return HttpResponse
	 * @throws Exception
	 */
	public HttpResponse doPost(String urlStr,
			Map<String, String> headers, Object data) throws Exception {
		HttpPost httpPost = new HttpPost(urlStr);
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpPost.addHeader(header.getKey(), header.getValue());
			}
			// The entity supplies the length. HttpClient rejects a request that already carries a
			// Content-Length header, so any copied one is removed.
			httpPost.removeHeaders("Content-Length");
		}
		AbstractHttpEntity entity = null;
		// Data of any other type leaves the entity null, so the POST is sent without a body.
		if(data!=null){
			if(data instanceof byte[]){//如果是字节数组
				entity = new ByteArrayEntity((byte[]) data);
			}else if(data instanceof File){//如果是文件
				entity = new FileEntity((File) data);
			}else if(data instanceof String){
				entity = new StringEntity((String)data, Charset.forName("UTF-8"));
			}
		}
		httpPost.setEntity(entity);
		// The response is returned unconsumed, so its connection stays leased from the pool until
		// the entity is read or consumed.
		return getHttpClient().execute(httpPost);
	}
	
	
	
	public UPaiHttpResponse doPost(String url, Map<String, String> headers, Map<String, String> map)
			throws ClientProtocolException, IOException {
		// Sends the map as a UTF-8 application/x-www-form-urlencoded body. A null map sends no
		// body and an empty map sends an empty form.
		HttpPost httpPost = new HttpPost(url);
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpPost.addHeader(header.getKey(), header.getValue());
			}
		}
		if (null != map) {//设置参数
			List<NameValuePair> formparams = setHttpParams(map);
			UrlEncodedFormEntity param = new UrlEncodedFormEntity(formparams,"UTF-8");
			httpPost.setEntity(param);
		}
		return returnUPaiResponse(headers, httpPost);
	}
	
	/**
	 * 方法描述：此方法，只返回请求头参数即可
	 * @param url 访问路径
	 * @param headers 请求头参数
	 * @param map
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public UPaiHttpResponse doHead(String url,
			Map<String, String> headers, Map<String, String> map)
			throws ClientProtocolException, IOException {
		// Only the caller's headers go out, and returnUPaiResponse discards any body for methods
		// other than GET.
		HttpHead httpHead = new HttpHead(url);
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpHead.addHeader(header.getKey(), header.getValue());
			}
		}
		return returnUPaiResponse(headers, httpHead);
	}
	
	/**
	 * 方法描述：删除操作
	 * @param url 访问地址
	 * @param headers 请求头参数
	 * @param map 参数map
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public UPaiHttpResponse doDelete(String url, Map<String, String> headers,
			Map<String, String> map) throws ClientProtocolException, IOException {
		HttpDelete httpDelete = new HttpDelete();
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpDelete.addHeader(header.getKey(), header.getValue());
			}
		}
		// Parameters go into the query string, the same way as in doGet.
		List<NameValuePair> formParams = setHttpParams(map);
		if (null != formParams && !formParams.isEmpty()) {
			String param = URLEncodedUtils.format(formParams, "UTF-8");
			httpDelete.setURI(URI.create(url + "?" + param));
		} else {
			httpDelete.setURI(URI.create(url));
		}
		return returnUPaiResponse(headers, httpDelete);
	}
	
	/**
	 * 方法描述：
	 * @param urlStr 访问地址
	 * @param headers 请求头参数
	 * @param map 请求体参数，值可为字节数组、文件对象（File）或字符串
	 * @return UPaiHttpResponse
	 * @throws Exception
	 */
	public UPaiHttpResponse doPut(String urlStr,
			Map<String, String> headers, Map<String,Object> map) throws Exception {
		HttpPut httpPut = new HttpPut(urlStr);
		if (null != headers) {
			for (Entry<String, String> header : headers.entrySet()) {
				httpPut.addHeader(header.getKey(), header.getValue());
			}
			httpPut.removeHeaders("Content-Length");
		}
		AbstractHttpEntity entity = null;
		//如果传递参数为多个时，以最后一个参数为准
		if(map!=null&& !map.isEmpty()){
			for(Entry<String,Object> entry:map.entrySet()){
				Object value = entry.getValue();
				// Map keys are never sent. Values of any other type are skipped and keep an
				// earlier entity, so {a=byte[], b=123} still sends the byte array.
				if(value instanceof byte[]){
					entity = new ByteArrayEntity((byte[]) value);
				}else if(value instanceof File){
					entity = new FileEntity((File) value);
				}else if(value instanceof String){
					entity = new StringEntity((String)value, Charset.forName("UTF-8"));
				}
			}
		}
		// When no usable value was found the entity is null and the PUT is sent with no body.
		httpPut.setEntity(entity);
		return returnUPaiResponse(headers, httpPut);
	}
	

	/**
	 * Returns the body as a string, or "" after logging when the status is 300 or above or reading
	 * fails.
	 */
	public static String GetHttpEntityContent(HttpResponse response) {
		String content = "";
		try {
			content = handler.handleResponse(response);
		} catch (HttpResponseException e) {
			logger.error(e.getMessage(),e);
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}
		return content;
	}

	/**
	 * 方法描述：使用共享的连接管理器和参数创建httpClient
	 * @return httpClient
	 */
	@SuppressWarnings("deprecation")
	private HttpClient getHttpClient() {
		// Each call creates a new client object, but all of them share cm and httpParams, so
		// pooled connections and timeouts are common to every request.
		return new DefaultHttpClient(cm,httpParams);
	}
	
	/**
	 * 方法描述：把传递过来的map中的参数变成NameValuePair类型的参数
	 * @param map
	 * @return List<NameValuePair>
	 */
	private List<NameValuePair> setHttpParams(Map<String, String> map){
		List<NameValuePair> formParams = null;
		if (null != map) {
			Set<Entry<String, String>> set = map.entrySet();
			// Pairs keep the map's iteration order and are sized to the entry count.
			formParams = new ArrayList<NameValuePair>(set.size());
			for (Entry<String, String> entry : set) {
				formParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return formParams;
	}
	
	/**
	 * 方法描述：处理返回的结果对象
	 * @param headers 请求头参数，响应头参数也写入其中
	 * @param httpMethod 请求对象包含get、post、head、put、delete等请求
	 * @return UPaiHttpResponse
	 * @throws IOException
	 */
	private UPaiHttpResponse returnUPaiResponse(Map<String, String> headers,
			HttpRequestBase httpMethod) throws IOException {
		UPaiHttpResponse response = new UPaiHttpResponse();
		// Runs the request on a new client over the shared pool; an IOException propagates to the
		// caller before any header merging.
		HttpResponse tempResponse = getHttpClient().execute(httpMethod);
		if (null == headers) {
			headers = new HashMap<String, String>();
		}
		for (Header header : tempResponse.getAllHeaders()) {
			// Response headers are written into the caller's map (a new one when the caller passed
			// null), so a caller's map is changed by every call. A response header replaces any
			// request header with the same name.
			headers.put(header.getName(), header.getValue());
		}
		// Stored as text, for example "404".
		response.setStatus_code(String.valueOf(tempResponse.getStatusLine().getStatusCode()));
		// Takes the first Content-Length value and records "0" when the header is absent.
		if (tempResponse.getHeaders("Content-Length").length > 0) {
			response.setContent_length(tempResponse.getHeaders("Content-Length")[0].getValue());
		} else {
			response.setContent_length("0");
		}
		if (tempResponse.getHeaders("Content-Type").length > 0) {
			response.setContent_type(tempResponse.getHeaders("Content-Type")[0].getValue());
		} else {
			// The lookup in getHeaders ignores case, so this fallback reaches only a Content-Type
			// entry the caller put in the map under that exact name, or null.
			response.setContent_type(headers.get("Content-Type"));
		}
		response.setHeaders(headers);
		// Only GET responses keep a body; for other methods it is drained by the consume call
		// below.
		if (httpMethod instanceof HttpGet) {
			callBackReadBody(response, tempResponse);
		}
		// The request is aborted and the entity consumed to free the pooled connection. For GET
		// the body has already been copied into response.
		httpMethod.abort();//资源释放
		EntityUtils.consumeQuietly(tempResponse.getEntity());//自带关闭流
		tempResponse = null;
		return response;
	}
	
	/**
	 * 方法描述：输出http响应的实体流
	 * @param response 含有响应结果信息的UPaiHttpResponse对象
	 * @param tempResponse 含有响应结果信息的HttpResponse对象
	 */
	private void callBackReadBody(UPaiHttpResponse response,
			HttpResponse tempResponse) {
		HttpEntity entity = tempResponse.getEntity();
		if (entity != null) {
			OutputStream writeFile = null;
			// Reports -1 when the length is unknown, so such bodies take the in-memory branch.
			long contentLength = entity.getContentLength();
			try {
				// The threshold is 30 * 1024 = 30720 bytes. A 40 KB image/png body goes to a temp
				// file, a 40 KB text/plain body and a 10 KB body of any type stay in memory.
				if (contentLength > 30 * 1024 && !response.getContent_type().
						startsWith("text/plain")) {
					// The file suffix comes from the entity's content type, and the temp file is
					// created in the CommonUtils.tmpFile directory.
					String suffix = MimeCodes.getSuffixByContentType(entity.getContentType().getValue());
					byte[] buffer = new byte[4096];
					int bytesRead = -1;
					File body_in_temp_file = File.createTempFile(
							"body_in_temp_file", suffix, CommonUtils.tmpFile);
					writeFile = new BufferedOutputStream(new FileOutputStream(
							body_in_temp_file));
					// Copies the stream in 4096-byte chunks until read returns -1.
					while ((bytesRead = entity.getContent().read(buffer)) != -1) {
						writeFile.write(buffer, 0, bytesRead);
					}
					writeFile.flush();
					response.setBody(body_in_temp_file);
					buffer = null;
				} else {
					response.setBody(EntityUtils.toByteArray(entity));
				}
			} catch (Exception e) {
				// Any failure is logged only, so the response can come back with no body set.
				logger.error(null, e);
			}finally{
				// Closes the temp-file stream even after a failure; the entity's own stream is
				// released later in returnUPaiResponse.
				if(null != writeFile){
					try {
						writeFile.close();
						writeFile = null;
					} catch (IOException e) {
						logger.error(null, e);
					}
				}
			}
		}
	}
	
}
