/*
 * Bare holder for one Scene reference, the current scene.
 */
package baseClass;

public class Director {
	public Scene Current_scene;
}
