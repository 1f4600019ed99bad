package com.brirovio.sdk;

import com.zoho.shapes.ParaStyleProtos;

/**
 * This class represent that The bullet is of a single unicode character
 */
public class CharacterListType { 
 
    /**
     * The bullet character is kept as a string in the builder's ch field.
     */
    private ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.Builder charlistbuilder;
    
    /**
     * Defines a list bullet style with the default bullet character
     */
    public CharacterListType(){
    	charlistbuilder = ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.newBuilder();
    	// Every new instance starts with this default ch value until setCharacter replaces it.
    	charlistbuilder.setCh("9679");
    }
    
    /**
     * This is used to assign the bullet character
     * @param ch
     * 
     ** @return void */
    public void setCharacter(String ch)
    {
    	// The string is stored as given, with no length or format check.
    	charlistbuilder.setCh(ch);
        
    }     
    protected ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.Builder getCharacterListType()
    {
    	return charlistbuilder;
    }
}
