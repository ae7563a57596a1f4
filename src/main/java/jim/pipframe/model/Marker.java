/*
 * Holds a marker's position, color value and drawing scale.
 */
package jim.pipframe.model;

public class Marker {
	public int x, y, color;
	public float scale;

	public Marker(int x, int y, int color, float scale) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.color = color;
	}
}
