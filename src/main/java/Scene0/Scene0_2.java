/*
 * Scene made of one Layer0_1, added once at construction.
 */
package Scene0;

import baseClass.Scene;

/**
 * The title scene.
 */
public class Scene0_2 extends Scene
{
	public Layer0_1 layer0s1 = new Layer0_1();

	public Scene0_2()
	{
		AddLayer(layer0s1);
	}
}
