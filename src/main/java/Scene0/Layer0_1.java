/*
 * Title screen layer holding one full-screen touchable background that advances to scene1.
 */
package Scene0;

import baseClass.Layer;

import com.nPones.IronPet.R;

public class Layer0_1 extends Layer
{
	
	public Sprite0_bg background = new Sprite0_bg(R.drawable.scene0_title, 300, 500);

	public Layer0_1()
	{
		AddSprite(background);
	}

}
