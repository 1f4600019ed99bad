/*
 * Turns an HTML embed snippet into an embed-file protobuf builder. The constructor parses the
 * snippet with Jsoup, takes the first iframe and hands it to getEmbed, which wraps an IFRAME embed
 * object filled in by getEmbedObject. That step collects boolean attribute variables
 * (getIframeAttr), the style, an HTTPS URL (getEmbedURL) and a size capped to the restrict
 * constants. All the work happens during construction, and getEmbedBuilder only hands back the
 * stored result.
 */
package com.brirovio.sdk;

import com.zoho.common.URLProtos;
import com.zoho.common.ValueProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.NonVisualPropsProtos;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * To get details of a embedded object.
 */
public class EmbedCode {
	/**
	 * Set once in the constructor and returned as the same instance by getEmbedBuilder, so any
	 * change a caller makes to it shows here.
	 */
	private NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder embedFileBuilder;

	/**
	 * Constructor for EmbedCode.
	 * 
	 * @param embedObject
	 *            iframe to create Embed object.
	 */
	public EmbedCode(String embedObject) {
		Document doc = Jsoup.parse(embedObject);

		// Only the first iframe is used and any others are ignored; with no iframe, first() gives
		// null and building fails with a NullPointerException.
		org.jsoup.nodes.Element iframe = doc.getElementsByTag("iframe").first();

		embedFileBuilder = getEmbed(iframe);

	}

	protected NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder getEmbedBuilder() {
		return embedFileBuilder;
	}

	/**
	 * Builds the embed file from the iframe.
	 * 
	 * @return embed file builder.
	 */
	private NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder getEmbed(org.jsoup.nodes.Element iFrame) {
		NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder embedFile = NonVisualPropsProtos.NonVisualProps.EmbedFile.newBuilder();
		embedFile.setType(NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedType.EXTERNAL);
		// Type and code are the same for every input; only the embed object varies.
		embedFile.setCode("embedCode");

		NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.Builder embedObject = getEmbedObject(iFrame);
		embedFile.setEmbedObject(embedObject);

		return embedFile;
	}

	/**
	 * Sets the data to embedObject.
	 * 
	 * @return embedObject.
	 */
	private NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.Builder getEmbedObject(org.jsoup.nodes.Element iFrame) {
		NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.Builder embedObject = NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.newBuilder();
		embedObject.setType(NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.EmbedObjectType.IFRAME);

		embedObject = getIframeAttr(iFrame, embedObject);

		String style = "";

		if (iFrame.getElementsByAttribute("style") != null) {

			// Searches the iframe and its descendants and takes the value from the first element
			// that has the attribute, or "" when none has it.
			style = iFrame.getElementsByAttribute("style").attr("style");

		}

		embedObject.setStyle(style);

		String srcUrl = iFrame.getElementsByAttribute("src").attr("src");

		URLProtos.URL.Builder urlBuilder = getEmbedURL(srcUrl);

		embedObject.setUrl(urlBuilder);

		DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();

		// A width or height that is missing or not a plain number, such as "100%", takes the
		// largest size allowed below.
		String widthAttr = iFrame.getElementsByAttribute("width").attr("width");
		// The pattern accepts "300", "300.5" or "300.", but not "-5", "" or "100%".
		Float width = widthAttr.matches("\\d+(\\.\\d*)?") ? Float.parseFloat(widthAttr) : SDKConstants.EMBED_RESTRICT_WIDTH;

		String heightAttr = iFrame.getElementsByAttribute("height").attr("height");
		Float height = heightAttr.matches("\\d+(\\.\\d*)?") ? Float.parseFloat(heightAttr) : SDKConstants.EMBED_RESTRICT_HEIGHT;

		// For example, a width of "2000" becomes EMBED_RESTRICT_WIDTH, while a smaller numeric
		// width is kept.
		width = Math.min(width, SDKConstants.EMBED_RESTRICT_WIDTH);

		height = Math.min(height, SDKConstants.EMBED_RESTRICT_HEIGHT);

		dimension.setWidth(width);

		dimension.setHeight(height);

		dimension = checkEmbedDimRestriction(dimension);

		embedObject.setDim(dimension);

		return embedObject;
	}

	/**
	 * Creates the Uniform Resource Locator(URL).
	 * 
	 * @param srcUrl
	 *            is a embed object url.
	 */
	private URLProtos.URL.Builder getEmbedURL(String srcUrl) {
		URLProtos.URL.Builder urlBuilder = URLProtos.URL.newBuilder();
		URLProtos.URL.DomainName.Builder domainBuilder = URLProtos.URL.DomainName.newBuilder();

		// HTTPS is set whatever scheme the src uses.
		urlBuilder.setScheme(URLProtos.URL.ProtocolScheme.HTTPS);

		String domainName = SDKUtil.getDomainName(srcUrl);

		String[] hostname = domainName.split("\\.");

		// For "video.example.com" the last two labels join to "EXAMPLE_COM"; for a four-label host
		// the third-last label is added in front. A host with fewer than two labels makes the
		// index negative and throws.
		String _hostname = hostname[hostname.length - 2] + "_" + hostname[hostname.length - 1];
		if (hostname.length == 4)
			_hostname = hostname[hostname.length - 3] + "_" + _hostname;

		_hostname = _hostname.toUpperCase();

		// A three- or four-label host keeps its first label as the subdomain unless that label is
		// "www".
		if ((hostname.length == 3 || hostname.length == 4) && !hostname[0].equals("www")) {
			domainBuilder.setSub(hostname[0]);
		}

		// Enum valueOf throws IllegalArgumentException when the joined name is not an
		// AllowedDomains constant, so only listed domains are accepted.
		domainBuilder.setMain(URLProtos.URL.DomainName.AllowedDomains.valueOf(_hostname));

		urlBuilder.setDomain(domainBuilder);

		String path = srcUrl.substring(srcUrl.indexOf(domainName) + domainName.length());

		Pattern pattern = Pattern.compile("/(>|<)/");

		// matches() needs the whole path to equal "/>/" or "/</"; only those two paths are left
		// unset.
		if (!pattern.matcher(path).matches()) {
			urlBuilder.setPath(path);
		}

		return urlBuilder;
	}

	/**
	 * Limits the dimension to at most 955 wide and 535 high.
	 * 
	 * @param dimension
	 * 
	 * @return Dimension.Builder
	 */
	private DimensionProtos.Dimension.Builder checkEmbedDimRestriction(DimensionProtos.Dimension.Builder dimension) {

		float width = Math.min(dimension.getWidth(), SDKConstants.EMBED_RESTRICT_WIDTH);

		float height = Math.min(dimension.getHeight(), SDKConstants.EMBED_RESTRICT_HEIGHT);

		dimension.setHeight(height);
		dimension.setWidth(width);
		return dimension;
	}

	/**
	 * Adds the defined iframe attributes as boolean variables.
	 * 
	 * @param embedObject
	 *            is a embed file object.
	 * @return EmbedObject.Builder.
	 */
	private NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.Builder getIframeAttr(org.jsoup.nodes.Element iFrame, NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.Builder embedObject) {
		boolean hasTransparency = iFrame.getAllElements().hasAttr("allowTransparency");

		boolean hasFullScreen = iFrame.getAllElements().hasAttr("allowfullscreen");

		// Each key names the attribute to read and also looks up its defined key, so one boolean
		// variable is added per key, in the map's iteration order.
		for (Iterator<String> iterator =  (Iterator<String>) SDKConstants.embedAttributes.keySet().iterator(); iterator.hasNext();) {
			String key = String.valueOf(iterator.next());
			String attrValue = iFrame.attr(String.valueOf(SDKConstants.embedAttributes.get(key)));

			boolean attr;

			// A value that reads as false ("0", "undefined", "", "false", "no") gives false, except
			// a bare allowfullscreen or allowTransparency attribute, which gives true.
			if ((attrValue.equals("0") || attrValue.equals("undefined") || attrValue.equals("") || attrValue.equals("false") || attrValue.equals("no"))) {
				// An attribute present with an empty value, such as a bare allowfullscreen, reads
				// as "", so without this check the FULLSCREEN or TRANSPARENCY key would come out
				// false.
				if ((hasFullScreen && key.equals("FULLSCREEN")) || (key.equals("TRANSPARENCY") && hasTransparency)) {
					attr = true;
				} else {
					attr = false;
				}
			} else {
				// Any other value, for example "1", "yes" or "auto", counts as true.
				attr = true;
			}

			attr = attr ? attr : false;

			NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Builder variables = NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.newBuilder();

			NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Key.Builder keyBuilder = NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Key.newBuilder();
			keyBuilder.setKeyType(NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Key.KeyType.DEFINED);
			// A key with no entry in definedKeys gives null here, which the protobuf setter
			// rejects with a NullPointerException.
			keyBuilder.setDefined(SDKConstants.definedKeys.get(key));

			variables.setKey(keyBuilder);

			ValueProtos.Value.Builder valueBuilder = ValueProtos.Value.newBuilder();
			valueBuilder.setValueType(ValueProtos.Value.ValueType.BOOLEAN);
			valueBuilder.setBooleanValue(attr);
			variables.setValue(valueBuilder);

			embedObject.addVariables(variables);
		}

		return embedObject;

	}

}
