/*
 * Holds a paragraph list-style builder that describes a bullet: its type, color, size and a
 * numbered or character variant. The public constructor starts from a bullet of the given type.
 * The protected constructor copies an existing ListStyle message through toBuilder, so edits here
 * never change that message. The variant setters only act when the bullet already has the matching
 * type, so setType must come before setNumberListType or setCharacterListType; a call that does
 * not match the type does nothing.
 */
package com.brirovio.sdk;

import com.zoho.shapes.ParaStyleProtos;

public class ListStyle {

	/**
	 * This initializer runs before either constructor body, and the protected constructor then
	 * replaces the builder with one copied from the given message.
	 */
	ParaStyleProtos.ParaStyle.ListStyle.Builder listStylebuilder = ParaStyleProtos.ParaStyle.ListStyle.newBuilder();	
	public ListStyle( ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType bulletType ) {
		ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder 	bulletData = ParaStyleProtos.ParaStyle.ListStyle.BulletData.newBuilder();
		bulletData.setType( bulletType );
		listStylebuilder.setBullet( bulletData );
	}

	protected ListStyle( ParaStyleProtos.ParaStyle.ListStyle listStyle ) {
		listStylebuilder = listStyle.toBuilder();
	}
	
	public void setColor( Color color ){
		listStylebuilder.setColor( color.getColor() );
	}
	
	public void setSize( float size ){
		listStylebuilder.setSize( size );
	}
	
	/**
	 * This method is to set the type of list style wanted.
	 * 
	 * @param bulletType	the type of the ListStyle denoted using the class {@link ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType}
	 */
	
	public void setType( ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType bulletType ){
		ParaStyleProtos.ParaStyle.ListStyle.Builder listStyle = listStylebuilder;
		// Reuses the existing bullet builder when there is one, so changing the type keeps any
		// number or character data already stored.
		ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder bulletDataBuilder =  listStyle.hasBullet() ? listStyle.getBullet().toBuilder() : ParaStyleProtos.ParaStyle.ListStyle.BulletData.newBuilder() ;
		bulletDataBuilder.setType( bulletType );
		listStyle.setBullet( bulletDataBuilder );
	}
	
	
	/**
	 * This method is to get the type of list style wanted.
	 * 
	 * @return bulletType	the type of the ListStyle denoted using the class {@link ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType}
	 */
	
	public ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType getType( ) {
		return listStylebuilder.getBullet().getType();
	}
	
	public void setNumberListType( NumberedListType numlistType ) {
		// Ignored unless the bullet type is NUMBER, so a CHARACTER bullet never gets numbering
		// data.
		if( listStylebuilder.getBullet().getType() == ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType.NUMBER ) {
			ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder bulletData = listStylebuilder.hasBullet() ? listStylebuilder.getBullet().toBuilder(): ParaStyleProtos.ParaStyle.ListStyle.BulletData.newBuilder();
			bulletData.setNumber( numlistType.getNumberedListType() );
			listStylebuilder.setBullet( bulletData );
		}
	}
	
	public void setCharacterListType(CharacterListType characterListType) {
		if( listStylebuilder.getBullet().getType() == ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType.CHARACTER ) {
			ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder bulletData = listStylebuilder.hasBullet() ? listStylebuilder.getBullet().toBuilder(): ParaStyleProtos.ParaStyle.ListStyle.BulletData.newBuilder();
			bulletData.setCharacter( characterListType.getCharacterListType() );
			listStylebuilder.setBullet( bulletData );
		}
	}

	public Color getColor(){
		// Wraps a new builder copy of the color, so changes to the returned Color do not reach
		// this style until they are passed back through setColor.
		return new Color( listStylebuilder.getColor().toBuilder());
	}
	
	public float getSize(){
		return listStylebuilder.getSize();
	}
	
	public NumberedListType getNumberListType() {
		ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder bulletData = listStylebuilder.getBullet().toBuilder();
		return new NumberedListType( bulletData.getNumber() );
	}
	
	public String getCharacter( ) {
		ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder bulletData = listStylebuilder.getBullet().toBuilder();
		// Reads the character bullet's text whatever the bullet type is, so the caller should
		// check getType first.
		ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.Builder charBuilder = bulletData.getCharacter().toBuilder();
		return charBuilder.getCh(); 
	}
	
	protected ParaStyleProtos.ParaStyle.ListStyle.Builder getListStyle(){
		return listStylebuilder;
	}
}
