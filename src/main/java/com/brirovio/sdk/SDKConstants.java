/*
 * Collects shared constants and lookup maps: request paths, file and folder names, embed option
 * keys and process states.
 */
package com.brirovio.sdk;

import com.zoho.common.URLProtos.URL;
import com.zoho.shapes.NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject;
import com.zoho.shapes.NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Key.DefinedKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** This class contains all the private constants */

public class SDKConstants {

	public static final String SERVICE_DOMAIN ="SERVICE_DOMAIN";
	
	public static final String INTEG_KEY = "INTEG_KEY";
	
	public static final String  HTTPS_URL_SCHEME = "https://";
	
    public static final String  ZIP_FORMAT =".zip";
    
    public static final String STATUS = "status";
    
    public static final String documentdata_dat_file = "documentdata.dat";
    
    /**
     * Resolves to "document/documentdata.dat".
     */
    public static final String document_folder_dat = "document/"+documentdata_dat_file;
    
    public static final String theme_folder = "themes/";
    
	/**
	 * The process states run 0 to 3, in the order not started, started, success and failed;
	 * NO_RESPONSE at -1 lies outside that range.
	 */
	public static final int PROCESS_NOT_STARTED = 0;
	
	public static final int PROCESS_STARTED = 1;
	
	public static final int PROCESS_SUCCESS = 2;
	
	public static final int PROCESS_FAILED = 3;
	
	public static final int NO_RESPONSE = -1;
	
	public static final String SERVICE_NOT_REGISTERED = "Service org not registered with Zoho Show";
	
	public static final String AUTHORISE_URL = "/show/sdk/authorize";
	
	public static final String FETCH_THEM_URL = "/show/sdk/fetchthemedata";
	
	public static final String UPLOAD_URL = "/show/api/mobile/private/import";
	
	public static final String OPEN_URL = "/show/open/";
	
	public static final String IMPORT_STATUS_URL ="/show/api/mobile/private/getdocdataimportstatus";
	
	public static final String EMBED_CODE = "embedCode";
	
	public static final String SCROLLING ="SCROLLING";
	
	public static final String BORDER ="BORDER";
	
	public static final String FULLSCREEN ="FULLSCREEN";
	
	public static final String TRANSPARENCY ="TRANSPARENCY";
	
	public static final float EMBED_RESTRICT_WIDTH = (float)955.0;
	
	public static final float EMBED_RESTRICT_HEIGHT = (float)535.0;
	
	/**
	 * Maps each embed option key to its HTML iframe attribute name, such as BORDER to
	 * "frameborder"; the static block wraps it as unmodifiable, so put throws
	 * UnsupportedOperationException.
	 */
	public static Map embedAttributes;
	
	static{
		Map<String, String> _embedAttributes = new HashMap<String, String>();
		 _embedAttributes.put(SCROLLING, "scrolling");
		 _embedAttributes.put(BORDER, "frameborder");
		 _embedAttributes.put(FULLSCREEN, "allowfullscreen");
		 _embedAttributes.put(TRANSPARENCY, "allowTransparency");
		 embedAttributes = Collections.unmodifiableMap(_embedAttributes);
	}
	
	/**
	 * Maps the same four keys as embedAttributes to the protobuf DefinedKey enum, and is also
	 * unmodifiable.
	 */
	public static Map<String,DefinedKey> definedKeys;
	
	static{
		Map<String,EmbedObject.VariableMap.Key.DefinedKey> _definedKeys = new HashMap<String,EmbedObject.VariableMap.Key.DefinedKey>();
		_definedKeys.put(SCROLLING, DefinedKey.SCROLLING);
		_definedKeys.put(BORDER, DefinedKey.BORDER);
		_definedKeys.put(FULLSCREEN, DefinedKey.FULLSCREEN);
		_definedKeys.put(TRANSPARENCY, DefinedKey.TRANSPARENCY);
		definedKeys = Collections.unmodifiableMap(_definedKeys);
	}
	/**
	 * Unlike the maps above, this one starts empty and stays modifiable, so lookups find nothing
	 * until entries are added at run time.
	 */
	public static Map<String, URL.DomainName.AllowedDomains> urlMap = new HashMap<String, URL.DomainName.AllowedDomains>();
}
