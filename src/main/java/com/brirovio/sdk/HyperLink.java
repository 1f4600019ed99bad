package com.brirovio.sdk;

import com.zoho.shapes.HyperLinkProtos;

/**
* This class can be used while we add a hyperlink to a text element in the slide
*/
public class HyperLink 
{
	private HyperLinkProtos.HyperLink.Builder hyperLink;
	
	/**
	* Constructs HyperLink object
	*
	* @param linkType type of the link<br/>
	*/
	public HyperLink(HyperLinkProtos.HyperLink.LinkType linkType)
	{
		hyperLink = HyperLinkProtos.HyperLink.newBuilder();
		hyperLink.setType(linkType);
	}

	/**
	 * The given builder is kept rather than copied, so changes show in both holders.
	 */
	protected HyperLink(HyperLinkProtos.HyperLink.Builder hyperlink)
	{
		hyperLink = hyperlink;
	}

	/**
	* Sets the link type.
	*/
	public void setType(HyperLinkProtos.HyperLink.LinkType linkType)
	{
		hyperLink.setType(linkType);
	}

	/**
	* Returns the link type.
	*/
	public HyperLinkProtos.HyperLink.LinkType getType()
	{
		return hyperLink.getType();
	}
	
	protected HyperLinkProtos.HyperLink.Builder getHyperLink()
	{
		return hyperLink;
	}

	/**
	* Sets a URL link to the hyperlink.
	*/
	public void setLink(String urlLink)
	{
		// The URL is stored only when the type is LINK. Otherwise the call does nothing.
		if (hyperLink.getType() == HyperLinkProtos.HyperLink.LinkType.LINK) 
		{
			hyperLink.setLink(urlLink);
		}
	}
	
	/**
	* Returns the URL link from the hyperlink.
	*/
	public String getLink()
	{
		return hyperLink.getLink();
	}

	/**
	* Sets an EMAIL address to the hyperlink.
	*/
	public void setEmail(String emailAddress)
	{
		// An existing email message is reused so its other fields survive changing the address.
		HyperLinkProtos.HyperLink.Email.Builder email = hyperLink.hasEmail() ? hyperLink.getEmail().toBuilder() : HyperLinkProtos.HyperLink.Email.newBuilder();
		// Nothing is stored unless the type is EMAIL.
		if (hyperLink.getType() == HyperLinkProtos.HyperLink.LinkType.EMAIL) 
		{
			email.setAddress(emailAddress);
			hyperLink.setEmail(email);
		}
	}
	
	/**
	* Returns the EMAIL address from the hyperlink.
	*/
	public String getEmail()
	{
	 	// With no email set, this returns the protobuf default for the address.
	 	return hyperLink.getEmail().getAddress();
	}

	/**
	* Sets the open type of the hyperlink
	*/
	public void setOpenType(HyperLinkProtos.HyperLink.LinkOpenType openType)
	{
		hyperLink.setOpentype(openType);
	}

	/**
	* Returns the LinkOpenType from the hyperlink.
	*/
	public HyperLinkProtos.HyperLink.LinkOpenType getOpenType()
	{
		return hyperLink.getOpentype();
	}

	/**
	* Sets a LinkSlide object to hyperlink.
	*/
	public void setLinkSlide(LinkSlide linkSlide)
	{
		hyperLink.setSlide(linkSlide.getLinkSlide());
	}
	
	/**
	* Returns the LinkSlide object from the hyperlink.
	*/
	public LinkSlide getLinkSlide()
	{
		return new LinkSlide(hyperLink.getSlide().toBuilder());
	}
}
