/*
 * Drives latte.Client and HttpClientUtils over HTTP against the servers named by PropertyUtils. It
 * covers put and get with metadata and user meta, meta-only writes and reads, large bodies, keys
 * with spaces, deletes, thumbnail settings, image checks and watermarking. Each key comes from
 * unique(), so objects left by earlier runs do not affect results. Meta-only mode is a flag on the
 * bucket object, which tests switch between calls.
 */
package com.upyun.latte;

import static org.junit.Assert.*;

import com.upyun.common.config.PropertyUtils;
import com.upyun.entity.bucket.BucketDto;
import com.upyun.utils.HttpClientUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/**
 * latte.Client against the stand-in of stubs/LatteStub.java, started by scripts/services.sh.
 */
public class ClientTest {

	/**
	 * Only name, key and secret are set; status and every other field stay unset.
	 */
	private static BucketDto bucket(String name) {
		BucketDto bucket = new BucketDto();
		bucket.setName(name);
		bucket.setKey("key");
		bucket.setSecret("secret");
		return bucket;
	}

	private static String unique() {
		return "k" + System.nanoTime();
	}

	/**
	 * Encodes a blank RGB image of the given size as PNG, giving a real image body for the image
	 * calls.
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static UPaiObject object(String key, byte[] data, String contentType) {
		UPaiObject object = new UPaiObject(key);
		object.setData(data);
		object.setContentType(contentType);
		return object;
	}

	@Test
	public void putThenGetWithMetadataAndMeta() {
		BucketDto bucket = bucket("photos");
		String key = "dir/" + unique() + ".txt";
		UPaiObject object = object(key, "hello".getBytes(StandardCharsets.UTF_8), "text/plain");
		// Metadata carries entries named by the Metadata constants, while getMeta carries
		// free-form user entries. The get below expects both back.
		object.getMetadata().put(Metadata.CHARSET, "utf-8");
		object.getMetadata().put(Metadata.STORE, "cold");
		object.getMeta().put("color", "red");
		assertTrue(Client.put(bucket, object));

		UPaiObject read = Client.get(bucket, key);
		assertEquals("hello", new String((byte[]) read.getData(), StandardCharsets.UTF_8));
		assertEquals("text/plain", read.getContentType());
		// The content length comes back as a string, 5 for the five bytes of hello. VTAG is
		// expected to be one fixed hex value for this body, and LASTMOD is only checked to be
		// present.
		assertEquals("5", read.getContentLength());
		assertEquals("utf-8", read.getMetadata().get(Metadata.CHARSET));
		assertEquals("cold", read.getMetadata().get(Metadata.STORE));
		assertEquals("5d41402abc4b2a76b9719d911017c592", read.getMetadata().get(Metadata.VTAG));
		assertNotNull(read.getMetadata().get(Metadata.LASTMOD));
		assertEquals("red", read.getMeta().get("color"));
	}

	@Test
	public void metaOnlyPutKeepsTheDataAndMetaOnlyGetReadsHeaders() {
		BucketDto bucket = bucket("photos");
		String key = unique();
		UPaiObject object = object(key, "data".getBytes(StandardCharsets.UTF_8), "text/plain");
		object.getMeta().put("color", "red");
		assertTrue(Client.put(bucket, object));

		// With metaonly set, put sends the new meta and leaves the stored data alone, and get
		// returns headers without a body. The length still reports the 4 bytes of data.
		bucket.setMetaonly(true);
		UPaiObject meta = object(key, null, "text/plain");
		meta.getMeta().put("color", "blue");
		assertTrue(Client.put(bucket, meta));
		UPaiObject head = Client.get(bucket, key);
		assertNull(head.getData());
		assertEquals("blue", head.getMeta().get("color"));
		assertEquals("4", head.getContentLength());

		// With the flag cleared, get fetches the body again, and it still holds the first write.
		bucket.setMetaonly(false);
		assertEquals("data", new String((byte[]) Client.get(bucket, key).getData(), StandardCharsets.UTF_8));
	}

	@Test
	public void largeBodyArrivesAsTempFile() throws Exception {
		BucketDto bucket = bucket("photos");
		// 40 KiB of random bytes from a fixed seed. A body this large is expected back as a temp
		// File, while the small bodies in the other tests come back as byte arrays.
		byte[] data = new byte[40 * 1024];
		new Random(1).nextBytes(data);
		String key = unique();
		assertTrue(Client.put(bucket, object(key, data, "application/octet-stream")));
		Object body = Client.get(bucket, key).getData();
		assertTrue(body instanceof File);
		assertArrayEquals(data, Files.readAllBytes(((File) body).toPath()));
	}

	@Test
	public void keyWithASpaceAddressesItsOwnObject() {
		BucketDto bucket = bucket("photos");
		// The space must not be confused with a plus sign: the key with + in its place finds no
		// object, while the original key does.
		String key = "a b" + unique();
		assertTrue(Client.put(bucket, object(key, new byte[] { 1 }, "application/octet-stream")));
		assertNull(Client.get(bucket, key.replace(' ', '+')));
		assertArrayEquals(new byte[] { 1 }, (byte[]) Client.get(bucket, key).getData());
	}

	@Test
	public void deleteAndMissingObjects() {
		BucketDto bucket = bucket("photos");
		String key = unique();
		assertTrue(Client.put(bucket, object(key, new byte[] { 1 }, "application/octet-stream")));
		assertTrue(Client.delete(bucket, key));
		assertNull(Client.get(bucket, key));
		// Deleting a key that no longer exists still returns true, and get on it returns null.
		assertTrue(Client.delete(bucket, key));
	}

	private static final String SETTINGS = "{\"name\":\"%s\",\"key\":\"k\",\"secret\":\"s\",\"props\":{"
			+ "\"separator\":\"!\",\"key_parts\":\"2\",\"fallbacks\":\"other\",\"ignore_suffix\":true,\"domains\":\"d.example\","
			+ "\"attachments\":[{\"name\":\"small\",\"producer\":\"gmkerl\",\"options\":{\"type\":\"fw\",\"value\":\"100\","
			+ "\"unsharp\":true,\"quality\":90,\"watermark\":{\"enable\":\"true\",\"align\":\"center\",\"margin\":\"10\",\"opacity\":50}}},"
			+ "{\"name\":\"info\",\"producer\":\"exif\",\"options\":{\"fields\":\"all\"}}]}}";

	@Test
	public void thumbnailInfo() throws Exception {
		String name = unique();
		// A put with no key and a JSON body stores the settings of the bucket named in them;
		// getThumbnailInfo reads those settings back.
		UPaiObject settings = object(null, String.format(SETTINGS, name).getBytes(StandardCharsets.UTF_8), "application/json");
		assertTrue(Client.put(bucket(name), settings));

		// Asking for one attachment returns only that one. Quality and opacity come back as
		// Integers, and the watermark flag comes from enable "true". The bucket-level fields stay
		// null in this form.
		Thumbnail one = Client.getThumbnailInfo(name, "small");
		assertEquals(1, one.getAttachments().size());
		Attachment small = one.getAttachments().get("small");
		assertEquals("fw", small.getType());
		assertEquals(Integer.valueOf(90), small.getQuality());
		assertTrue(small.isHaveWatermark());
		assertEquals(Integer.valueOf(50), small.getOpacity());
		assertNull(one.getBucketName());

		// A null attachment name returns all attachments plus the bucket fields. The exif
		// attachment has fields but no type.
		Thumbnail all = Client.getThumbnailInfo(name, null);
		assertEquals(2, all.getAttachments().size());
		assertEquals("all", all.getAttachments().get("info").getFields());
		assertNull(all.getAttachments().get("info").getType());
		assertEquals(name, all.getBucketName());
		assertEquals("s", all.getBucketSecret());
		assertEquals("!", all.getSeparator());
		assertTrue(all.isIgnoreSuffix());
		assertEquals("d.example", all.getDomains());

		// An unknown attachment gives a Thumbnail whose attachments are null, while an unknown
		// bucket gives null itself.
		Thumbnail none = Client.getThumbnailInfo(name, "nothing");
		assertNotNull(none);
		assertNull(none.getAttachments());
		assertNull(Client.getThumbnailInfo(unique(), null));
	}

	@Test
	public void checkPic() throws Exception {
		// A valid image yields a JSON string of width, height and type. Bytes that are not an
		// image give a result starting with 400:.
		assertEquals("{\"width\":3,\"height\":2,\"type\":\"PNG\"}", Client.checkPic(png(3, 2), "test"));
		assertTrue(Client.checkPic("no image".getBytes(StandardCharsets.UTF_8), null).startsWith("400:"));
	}

	@Test
	public void waterMark() throws Exception {
		byte[] image = png(4, 4);
		File file = File.createTempFile("watermark", ".png");
		Map<String, String> headers = new HashMap<String, String>();
		// The result array holds status code, message and content type, and the X_CODE header is
		// written into the passed map. For a valid image the output file is expected to hold the
		// input bytes unchanged.
		Object[] result = Client.doWaterMark(image, headers, file);
		assertEquals(200, result[0]);
		assertEquals("image/png", result[2]);
		assertEquals("200", headers.get(Metadata.X_CODE));
		assertArrayEquals(image, Files.readAllBytes(file.toPath()));

		result = Client.doWaterMark(new byte[] { 1, 2 }, new HashMap<String, String>(), file);
		assertEquals(400, result[0]);
		assertEquals("not an image", result[1]);
		assertTrue(((String) result[2]).startsWith("text/plain"));
	}

	@Test
	public void httpTransport() throws Exception {
		HttpClientUtils http = HttpClientUtils.getInstance();
		// setSSL returns the same instance, so calls on it can be chained.
		assertSame(http, http.setSSL());
		// A raw URL on the first configured latte server, reached without going through Client.
		String url = "http://" + PropertyUtils.getLatteServers().get(0) + "/raw/" + unique();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("data", "text");
		// UPaiHttpResponse gives the status as a string. POST on this URL is expected to answer
		// 405.
		assertEquals("200", http.doPut(url, new HashMap<String, String>(), body).getStatus_code());
		assertEquals("text", new String((byte[]) http.doGet(url, new HashMap<String, String>(), null).getBody(), StandardCharsets.UTF_8));
		UPaiHttpResponse head = http.doHead(url, new HashMap<String, String>(), null);
		assertEquals("4", head.getContent_length());
		assertNull(head.getBody());
		assertEquals("405", http.doPost(url, new HashMap<String, String>(), new HashMap<String, String>()).getStatus_code());
		// This doPost form returns the Apache HttpResponse itself, so its entity is consumed here
		// to release the connection.
		HttpResponse post = http.doPost(PropertyUtils.getCheckPicUrl(0), null, "x");
		assertEquals(400, post.getStatusLine().getStatusCode());
		EntityUtils.consumeQuietly(post.getEntity());
		assertEquals("200", http.doDelete(url, new HashMap<String, String>(), null).getStatus_code());
		// no request headers: the response's headers go into a new map
		UPaiHttpResponse missing = http.doGet(url, null, null);
		// After the delete, the GET answers 404 with the body not found.
		assertEquals("404", missing.getStatus_code());
		assertEquals("not found", new String((byte[]) missing.getBody(), StandardCharsets.UTF_8));
	}
}
