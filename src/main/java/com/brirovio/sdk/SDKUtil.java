/*
 * Static helpers for the SDK. They read a key=value settings file into domainProperties, copy
 * streams into byte arrays, write a document's serialized data and its pictures into a ZIP file,
 * and poll a remote import-status endpoint until a conversion ends, plus a few string checks. The
 * only shared state is domainProperties, which loadConfiguration fills and nothing else here
 * reads. constructZIPFile needs image streams that support mark/reset, and clone returns such a
 * stream. Most failures are logged and turned into null, false or a partial result rather than
 * thrown.
 */
package com.brirovio.sdk;

import com.zoho.common.RelationshipProtos;
import com.zoho.show.DocumentProtos;
import com.zoho.show.datahandler.DocumentDataProtos;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SDKUtil
{
	private static Logger logger = Logger.getLogger(SDKUtil.class.getName());
	/**
	 * Holds the settings read by loadConfiguration; each key is the text before the first '=' on a
	 * line.
	 */
	private static Properties domainProperties = new Properties();
	
	/**
	 * Reads ./sdkInfo.properties from the process working directory line by line. Any failure,
	 * including a missing file, is logged at SEVERE and swallowed, and entries put before the
	 * failure stay in domainProperties.
	 */
	public static void loadConfiguration() 
	{
		try {
			File propFile = new File("./sdkInfo.properties");
			String propFileName = propFile.getName();

			logger.log(Level.INFO, "Loading properties from file: {0}",
					new String[] {propFileName});

			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(propFile));
				String line = reader.readLine().trim();

				while (line != null) {
					// Lines without '=' are skipped silently.
					if (line.contains("=")) {
						String[] property = line.trim().split("=");

						// Removing the "key=" prefix instead of taking property[1] keeps values
						// that contain '=': for "url=a=b", split gives ["url","a","b"], but the
						// stored value is "a=b".
						String propVal = line.replace(property[0]+"=", "");

						domainProperties.put(property[0], propVal);
					}

					line = reader.readLine();
				}
			} catch (IOException e) {
				logger.log(Level.FINE, "Exception occurred while reading properties from file "
						+ "{0}: {1}", new String[] {propFileName, e.toString()});

				// Rethrown so the outer catch logs it at SEVERE, after the finally block has
				// closed the reader.
				throw e;
			} finally {
				if (reader != null) {
					reader.close();
				}
			}


		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while loading value into properties :: {0}", 
					new String[] {e.toString()});
		}

	}

	/**
	 * A missing or unopenable file throws from here, while read errors inside the private overload
	 * give null instead.
	 */
	public static byte[] readFile(File file) throws Exception
	{
		return readFile(new FileInputStream(file));
	}

	/**
	 * Copies the whole stream in 8 KiB chunks. byteArr is set only after the loop ends, so a read
	 * failure returns null and an empty stream returns an empty array.
	 */
	private static byte[] readFile(InputStream is)
	{   
		BufferedInputStream bis = null;
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;
		byte[] byteArr = null;
		try
		{
			bos = new ByteArrayOutputStream();
			bis = new BufferedInputStream(is);
			int c = 0;
			int BUF_LEN = 8 * 1024;
			byte[] buffer = new byte[BUF_LEN];
			while((c = bis.read(buffer, 0, BUF_LEN)) != -1)
			{
				bos.write(buffer,0,c);

			}
			byteArr = bos.toByteArray();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exeption while reading file :: {0}", 
					new String[] {e.toString()});

		}
		finally
		{
			if(fis != null){
				try{
					fis.close();
				}catch(Exception e) {
					logger.log(Level.SEVERE, "Exeption while closing stream :: {0}", 
							new String[] {e.toString()});

				}
			}
			// Closing the buffered wrapper also closes the stream passed in, so the caller's
			// stream is always consumed and closed.
			if(bis != null){
				try{
					bis.close();
				}catch(Exception e) {
					logger.log(Level.SEVERE, "Exeption while closing stream :: {0}", 
							new String[] {e.toString()});
				}
			}
			if(bos != null){
				try {   
					bos.close();
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Exeption while closing stream :: {0}", 
							new String[] {e.toString()});
				}
			}
		}

		return byteArr;
	}

	/**
	 * Writes and flushes all bytes, then closes os in every case, so the caller must not reuse the
	 * stream. Write or close errors are logged and rethrown.
	 */
	public static void write(byte[] barr, OutputStream os) throws Exception
	{
		try
		{
			os.write(barr);
			os.flush();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception in writing bytes to output stream: {0} ",
					new Object[] {e.toString()});
			throw e;
		}
		finally
		{
			try
			{
				if(os != null)
				{
					os.close();
				}

			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE,"Exception: {0} ",new Object[] {e.toString()});
				throw e;
			}		
		}
	}
	
	

	/**
	 * Drains the stream into memory and returns a new ByteArrayInputStream over the same bytes.
	 * The original is closed either way. A read failure prints the stack trace and returns null.
	 * Because the copy supports mark/reset, it can go straight into the image map of
	 * constructZIPFile.
	 */
	public static InputStream clone(final InputStream inputStream) throws IOException
	{
		try
		{

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int readLength = 0;

			while ((readLength = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, readLength);
			}

			outputStream.flush();

			return new ByteArrayInputStream(outputStream.toByteArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (Exception e)
			{
				logger.log(Level.SEVERE,"Exception: {0} ",new Object[] {e.toString()});
				throw e;
			}
		}

		return null;

	}

	/**
	 * Builds a 17-character string from the digits 1 to 9 only, so the result never contains a
	 * zero and never starts with one.
	 */
	public static String generateRandomCode()
	{

		String chars = "123456789";

		int size = 17;
		String code = "";
		;
		for (int charIndex = 0; charIndex < size; charIndex++)
		{

			// Math.random() * 9 lies in [0, 9), and the cast floors it to an index from 0 to 8.
			char c = (chars).charAt((int) (Math.random() * (chars).length()));

			code = code + c;

		}
		return code;
	}

	/**
	 * Creates title + ".zip" in the working directory. It first holds document/documentdata.dat,
	 * copied from docDataIs, and then one entry per picture relationship whose id is a key of
	 * imageMap. Errors are logged and the File is returned anyway, so it may be incomplete.
	 */
	public static File constructZIPFile(String title,DocumentDataProtos.DocumentData.Builder documentData,InputStream docDataIs, Map<String, InputStream> imageMap)throws Exception
	{
		DocumentProtos.Document.Builder document = documentData.getDocBuilder();
		String fileName = title + ".zip";
		FileOutputStream fout = null;
		ZipOutputStream zout = null;
		try
		{
			fout= new FileOutputStream(fileName);
			zout = new ZipOutputStream(fout);

			zout.putNextEntry(new ZipEntry("document/documentdata.dat"));
			// The buffer is sized by available(), and the loop copies until read returns 0 or -1.
			byte[] dataArray = new byte[docDataIs.available()];
			int length;
			while ((length = docDataIs.read(dataArray)) > 0)
			{
				zout.write(dataArray, 0, length);				
			}			
			zout.closeEntry();
			zout.flush();
		
			// Index i serves both to find the relationship and to read the picture key from
			// documentData.getDoc() at the same position, so both lists are assumed to line up.
			for(int i = 0 ; i < document.getPicturesCount(); i++)
			{
				RelationshipProtos.Relationship picRel = document.getPictures(i);
				if(imageMap.containsKey(picRel.getId()))
				{
					InputStream imageStream = imageMap.get(picRel.getId());
					// The library returns null both for unrecognized headers and for streams
					// without mark support, and the check below covers both.
					String contentType = URLConnection.guessContentTypeFromStream(imageStream);
					// An image whose type can't be told is left out, and the others still go in.
					if(contentType == null)
					{
						logger.log(Level.INFO, "Image type unknown, left out of ZIP file :: {0}", picRel.getId());
						continue;
					}
					String[] type = contentType.split("/");
					// For contentType "image/png", key "k1" and i = 2, the entry is
					// "document/k1_image2.png".
					String imageName = "document/" + documentData.getDoc().getPictures(i).getKey() + "_image" + i + "."+ type[1];
					try
					{
						// Reads as many bytes as available() reports in a single read call.
						byte[] imageBytes = new byte[imageStream.available()];
						imageStream.read(imageBytes);
						// The stream is rewound to where the type was read, so a later save reads the
						// same bytes again.
						imageStream.reset();
						zout.putNextEntry(new ZipEntry(imageName));
						try {
							zout.write(imageBytes);
							zout.flush();
						}catch(Exception e) {
							e.printStackTrace();
						}
						zout.closeEntry();
						zout.flush();
					}
					catch(IOException ioe)
					{
						logger.log(Level.INFO, "Exception while writing image to ZIP file :: {0}",
								ioe.toString());
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Exception while writing document Data into ZIP :: {0}", 
					new String[] {e.toString()});
		}
		finally
		{
			// Closing zout finishes the archive and also closes fout beneath it. Close errors are
			// ignored.
			if(zout != null && fout != null)
			{
				try
				{
					zout.close();
					fout.close();
				}
				catch(Exception e)
				{

				}
			}
		}
		return new File(fileName);
	}

	/**
	 * Polls every 3 seconds with no limit on attempts. It returns true on success, throws
	 * ImportFailException on failure, and returns false when no valid status came back. rid is
	 * used only in messages, shown as "null" when absent.
	 */
	public static boolean checkConversionStatus(String showUploadDomain, String importId,String zohoOauthToken, String userTicket,
			String externalServiceZsoid, String rid)throws Exception
	{
		String resourceId = rid != null ? rid : "null";

		boolean convSuccess = false;
		int status =  getConversionStatus(showUploadDomain, importId, zohoOauthToken, userTicket, 
				externalServiceZsoid);

		// 2 = completed, 3 = failed, -1 = no valid status; anything else is still running
		while(status != SDKConstants.PROCESS_SUCCESS && status != SDKConstants.PROCESS_FAILED && status != SDKConstants.NO_RESPONSE )
		{
			logger.log(Level.INFO,"Conversion is in progress ..");
			Thread.sleep(3000);
			status =  getConversionStatus(showUploadDomain, importId, zohoOauthToken, userTicket, 
					externalServiceZsoid);
		}
		if(status == SDKConstants.PROCESS_SUCCESS)
		{
			logger.log(Level.INFO,"Conversion completed ! Resource ID = {0}",new String[] {resourceId});
			convSuccess = true;
		}
		else if(status == SDKConstants.PROCESS_FAILED)
		{
			throw new ImportFailException("Conversion failed for Resource ID = "+resourceId); 
		}
		return convSuccess;
	}

	/**
	 * POSTs the form field importid to the getdocdataimportstatus path on the given domain over
	 * HTTPS. The ticket is added as a query parameter and the OAuth header only when they are
	 * non-null. The "status" value is read through String.valueOf, so a JSON number or a numeric
	 * string both parse. A non-200 reply or a missing "status" gives NO_RESPONSE, and a
	 * non-numeric status throws NumberFormatException.
	 */
	private static int getConversionStatus(String showUploadDomain, String importId, String zohoOauthToken,
			String userTicket, String externalServiceZsoid) throws Exception
	{
		String importUrl = new StringBuilder("https://").append(showUploadDomain).
				append("/show/api/mobile/private/getdocdataimportstatus").toString();

		if(userTicket != null)
		{
			importUrl += "?ticket=" + userTicket;
		}
		JSONObject headers = new JSONObject();
		if(zohoOauthToken != null)
		{
			headers.put("Authorization","Zoho-oauthtoken "+ zohoOauthToken);
		}
		
		headers.put("request-from","SDK");
		headers.put("space-id",externalServiceZsoid);
		
		RequestBody requestBody = new FormBody.Builder().add("importid", importId).build();
		Response response = NetworkUtil.executePost(importUrl, headers, requestBody);

		if(response.code() == 200)
		{
			String resp = response.body().string();

			JSONObject respObj = new JSONObject(resp);

			if(respObj.has("status"))
			{
				return Integer.parseInt(String.valueOf(respObj.get("status")));
			}
		}
		else
		{
			logger.log(Level.INFO,"Error Response for the importId :: {0}", new String[]
					{importId});
		}
		return SDKConstants.NO_RESPONSE;
	}

	/**
	 * Only YouTube embed URLs map to a thumbnail, using the part after "embed/" up to the first
	 * "?", "&" or "#" as the video id. Every other URL gets the default image path.
	 */
	public static String getEmbedImageURL(String url)
	{
		String embedImg = "show/embedimages/default.jpg";
		if(url.contains("youtube") && url.contains("embed/"))
		{
			String[] split = url.split("embed/");
			// For ".../embed/abc123?rel=0" the id is "abc123".
			String videoId = split[1].split("[?&#]")[0];
			embedImg = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
		}
		return embedImg;
	}

	/**
	 * Returns the host part of the URL, or null when the URI has no host, such as a bare path.
	 * Text that is not a valid URI is logged and returned unchanged.
	 */
	public static String getDomainName(String url) 
	{
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {

			logger.log(Level.SEVERE,"Exception while getting domain :: {0}",new String[] {e.toString()});
			return url;
		}
		return uri.getHost();
	}

	/**
	 * Looks only at the first character. "7abc" gives true, "-5" gives false because '-' alone
	 * does not parse, and "" gives false through the caught index exception.
	 */
	public static boolean checkIfNumber(String number) 
	{
		try {
			Integer.parseInt(String.valueOf(number.charAt(0)));
			return true;
		} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
			return false;
		}
	}
}
