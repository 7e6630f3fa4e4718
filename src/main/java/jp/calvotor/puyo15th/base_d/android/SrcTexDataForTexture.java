/*
 * Pairs raw texture bytes with a texture name; without one, the name is 0.
 */
package jp.calvotor.puyo15th.base_d.android;

public class SrcTexDataForTexture
{
	public byte[] texData;
	public int textureId;
	
	public SrcTexDataForTexture(byte[] data, int texId)
	{
		texData = data;
		textureId = texId;
	}
	
	public SrcTexDataForTexture(byte[] data)
	{
		texData = data;
		textureId = 0;
	}
}
