package Scene1;

import baseClass.Scene;

/**
 * The settings scene: backgrounds and overlays, with the bars and buttons drawn over them.
 */
public class Scene1_2 extends Scene
{
	public Layer1_1 layer1s1 = new Layer1_1();
	public Layer1_2 layer1s2 = new Layer1_2();

	public Scene1_2()
	{
		AddLayer(layer1s1);
		AddLayer(layer1s2);
	}
}
