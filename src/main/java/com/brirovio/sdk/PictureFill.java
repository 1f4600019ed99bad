package com.brirovio.sdk;

import com.zoho.shapes.OffsetProtos;
import com.zoho.shapes.PictureFillProtos;
import com.zoho.shapes.PictureFillProtos.PictureFill.PictureFillType.FillPictureAs;
import com.zoho.shapes.PicturePropertiesProtos;
import com.zoho.shapes.PictureValueProtos;
import com.zoho.shapes.ScaleProtos;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.UUID;

/**
 * The type of fill for a shape to be picture .It can be of two type Frame and Tile.
 * <br>To add picture into a shape, the following code snippet can be used.</p>
 * 
 * <br> try {
 * <br> 		PictureFill pictureFill = new PictureFill(new File("PicyureFill.jpg"));
 * <br> 		pictureFill.setTransparency(.2f);
 * <br> 		pictureFill.setType(FillPictureAs.TILE);
 * <br> 		Shape shape   = slide.getShape(0);
 * <br> 		shape.getFill().setFill(pictureFill);
 * <br> 		presentation.saveToFile("oucImae.jpg");
 * <br> }
 * <br> catch (Exception e) {
 * <br>	e.printStackTrace();
 * <br>}
 * 
 */
public class PictureFill
{
	/**
	 * Every setter below writes into this one builder, so the fill is only as current as the last
	 * call made before the fill is handed to a shape.
	 */
	private PictureFillProtos.PictureFill.Builder pictureFillBuilder = PictureFillProtos.PictureFill.newBuilder();
	
	/**
	 * 
	 * Creates a PictureFill with the specified image file.
	 * 
	 * @param imageFile - The abstract file render the image.
	 * @throws Exception if the file cannot be read.
	 */
	public PictureFill(File imageFile) throws Exception
	{
		// The picture is stored by a fresh random id, so two fills made from the same file are
		// still two separate pictures.
		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);
		picVal.setType(PictureValueProtos.PictureValue.PictureType.USERDEFINED);
		// The whole file is read into memory here, so a file that cannot be read fails the
		// constructor before any state is registered.
		byte [] imageFileArray=SDKUtil.readFile(imageFile);
		ByteArrayInputStream imageInputStream = new ByteArrayInputStream(imageFileArray);
		// The image bytes are kept in the shared ZohoShow.imageMap under the picture id; the id
		// set on the value must stay equal to this key for the bytes to be found later.
		ZohoShow.imageMap.put(picId, imageInputStream);
		pictureFillBuilder.setValue(picVal);
		// FRAME is the default, so setOffsetForFrame works straight away while the tile setters do
		// nothing until setType(TILE) is called.
		setType(FillPictureAs.FRAME);
	}
	
	/**
	 * 
	 * Creates a PictureFill with the specified web url of the image file.
	 * 
	 * @param imageUrl - The web URL of the image.
	 */
	public PictureFill(String imageUrl) throws Exception
	{
		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);
		// An external picture carries only its URL; no bytes are placed in imageMap for it.
		picVal.setType(PictureValueProtos.PictureValue.PictureType.EXTERNAL);
		picVal.setUrl(imageUrl);
		pictureFillBuilder.setValue(picVal);
		setType(FillPictureAs.FRAME);
	}


	/**
	 * Wraps an existing builder without copying it, so changes made here show up in whoever else
	 * holds that builder.
	 */
	protected PictureFill(PictureFillProtos.PictureFill.Builder picFill)
	{
		pictureFillBuilder = picFill;
	}

	/**
	 * Sets the type of the PictureFill.
	 * 
	 * @param fillPictureas - The type for a shape to be filled with PictureFill.
	 */
	public void setType(FillPictureAs fillPictureas)
	{
		// A fresh type message replaces the old one, so any tile scale, tile offset or frame
		// offsets set earlier are dropped when the type changes.
		PictureFillProtos.PictureFill.PictureFillType.Builder picFillType = PictureFillProtos.PictureFill.PictureFillType.newBuilder();
		picFillType.setType(fillPictureas);

		pictureFillBuilder.setType(picFillType);
	}
	
	/**
	 * Gets the type of the PictureFill.
	 * 
	 * @return fillpictureAs - The type for the shape to be filled with the picture.
	 */
	public FillPictureAs getType()
	{
		return (pictureFillBuilder.getType().getType());
	}
	
	/**
	 * Sets the transparency of the image in the shape.
	 * 
	 * @param transparency - The specified opacity of the image inside shape.
	 */
	public void setTransparency(float transparency)
	{
		// A new properties message is built each time, so any other picture properties already set
		// are replaced along with alpha.
		PicturePropertiesProtos.PictureProperties.Builder pictureProperties = PicturePropertiesProtos.PictureProperties.newBuilder();
		pictureProperties.setAlpha(transparency);
		pictureFillBuilder.setProps(pictureProperties);
		
	}
	
	/**
	 * Returns the transparency of the image in the shape.
	 * 
	 * @return transparency - The image opacity of the shape.
	 */
	public float getTransparency()
	{
		return (pictureFillBuilder.getProps().getAlpha());
		
	}
	
	/**
	 * Sets the Scale of the PictureFill when PictureFillAs is TILE.
	 * The scaleX and scaleY values are given in percent.
	 * 
	 * @param scaleX - The scale of the PictureFill along X-Axis when PictureFillAs type is TILE.
	 * @param scaleY - The scale of the PictureFill along Y-Axis when PictureFillAs type is TILE.
	 * 
	 */
	public void scaleTiles(float scaleX, float scaleY)
	{
		// Works on a copy of the type and writes it back only in the TILE branch; under any other
		// type the call does nothing.
		PictureFillProtos.PictureFill.PictureFillType.Builder picFillType = pictureFillBuilder.getType().toBuilder();
		if(picFillType.getType() == FillPictureAs.TILE)
		{
			// Existing tile settings are kept so that a scale change does not wipe an offset set
			// earlier.
			PictureFillProtos.PictureFill.PictureFillType.Tile.Builder tile = (picFillType.hasTile()) ? picFillType.getTile().toBuilder() : PictureFillProtos.PictureFill.PictureFillType.Tile.newBuilder();
			ScaleProtos.Scale.Builder scale = (tile.hasScale())? tile.getScale().toBuilder() : ScaleProtos.Scale.newBuilder();
			// Percent is stored as a fraction: 50 becomes 0.5 and 200 becomes 2.0.
			scale.setX(scaleX/100);
			scale.setY(scaleY/100);
			tile.setScale(scale);
			picFillType.setTile(tile);
			pictureFillBuilder.setType(picFillType);
		}
	}

	/**
	 * Set the offsets of the image in the frame of the Shape when type of the picture fill is frame.
	 * 
	 * @param left 	- The offset of the image on left side from the left of the frame of the shape.
	 * @param top 	- The offset of the image on top side from the top of the frame of the shape.
	 * @param right - The offset of the image on right side from the right of the frame of the shape.
	 * @param bottom - The offset of the image on bottom side from the bottom of the frame of the shape.
	 * 
	 */
	public void setOffsetForFrame(float left, float top, float right, float bottom)
	{
		PictureFillProtos.PictureFill.PictureFillType.Builder picFillType = pictureFillBuilder.getType().toBuilder();
		// Ignored unless the type is FRAME; each call replaces all four offsets together.
		if(picFillType.getType() == FillPictureAs.FRAME)
		{
			OffsetProtos.Offset.Builder offset= OffsetProtos.Offset.newBuilder();
			offset.setLeft(left);
			offset.setTop(top);
			offset.setRight(right);
			offset.setBottom(bottom);
			picFillType.setFrame(offset);
			pictureFillBuilder.setType(picFillType);
		}
	}

	/**
	 * Set the offset of the image from the origin of the Shape Frame along X-Axis and Y-Axis when fillpictureAs type is TILE.
	 * 
	 * @param offsetX - The offset of the image in shape from the origin along X-Axis
	 * @param offsetY - The offset of the image in shape from the origin along Y-Axis
	 */
	public void setOffsetForTile(float offsetX, float offsetY)
	{
		PictureFillProtos.PictureFill.PictureFillType.Builder picFillType = pictureFillBuilder.getType().toBuilder();
		// Ignored unless the type is TILE; the existing tile is kept so its scale survives.
		if(picFillType.getType() == FillPictureAs.TILE)
		{
			PictureFillProtos.PictureFill.PictureFillType.Tile.Builder tile = (picFillType.hasTile()) ? picFillType.getTile().toBuilder() : PictureFillProtos.PictureFill.PictureFillType.Tile.newBuilder();
			tile.setOffsetX(offsetX);
			tile.setOffsetY(offsetY);
			picFillType.setTile(tile);
			pictureFillBuilder.setType(picFillType);
		}
	}

	/**
	 * Returns the live builder, not a copy.
	 */
	protected PictureFillProtos.PictureFill.Builder getPictureFill()
	{
		return pictureFillBuilder;
	}

}
