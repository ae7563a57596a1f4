/*
 * Builds a fixed set of 32 hotspot markers when constructed and stores them in a static list. That
 * list is replaced every time a new instance is made, so all readers see whichever set the latest
 * constructor built.
 */
package jim.pipframe.data;

import java.util.ArrayList;

import jim.pipframe.model.Marker;

public class HotspotList {
	/**
	 * Static and raw-typed, so every element must be cast back to Marker, and the list is null
	 * until the first constructor call.
	 */
	public static ArrayList hotspots;
	
	public HotspotList() {
		// Replaces any earlier list rather than adding to it, so constructing twice never
		// duplicates entries.
		hotspots = new ArrayList();
		
		// Only the coordinates vary between entries; every marker here shares the same color value
		// and 0.75 scale.
		hotspots.add(new Marker(94,379,-10944341,0.75f));
		hotspots.add(new Marker(171,483,-10944341,0.75f));
		hotspots.add(new Marker(56,294,-10944341,0.75f));
		hotspots.add(new Marker(129,306,-10944341,0.75f));
		hotspots.add(new Marker(76,298,-10944341,0.75f));
		hotspots.add(new Marker(184,457,-10944341,0.75f));
		hotspots.add(new Marker(156,439,-10944341,0.75f));
		hotspots.add(new Marker(146,418,-10944341,0.75f));
		hotspots.add(new Marker(214,457,-10944341,0.75f));
		hotspots.add(new Marker(56,217,-10944341,0.75f));
		hotspots.add(new Marker(208,625,-10944341,0.75f));
		hotspots.add(new Marker(43,339,-10944341,0.75f));
		hotspots.add(new Marker(122,452,-10944341,0.75f));
		hotspots.add(new Marker(90,336,-10944341,0.75f));
		hotspots.add(new Marker(186,626,-10944341,0.75f));
		hotspots.add(new Marker(217,538,-10944341,0.75f));
		hotspots.add(new Marker(189,440,-10944341,0.75f));
		hotspots.add(new Marker(176,550,-10944341,0.75f));
		hotspots.add(new Marker(116,550,-10944341,0.75f));
		hotspots.add(new Marker(245,481,-10944341,0.75f));
		hotspots.add(new Marker(192,470,-10944341,0.75f));
		hotspots.add(new Marker(210,512,-10944341,0.75f));
		hotspots.add(new Marker(296,419,-10944341,0.75f));
		hotspots.add(new Marker(125,404,-10944341,0.75f));
		hotspots.add(new Marker(144,475,-10944341,0.75f));
		hotspots.add(new Marker(123,489,-10944341,0.75f));
		hotspots.add(new Marker(188,471,-10944341,0.75f));
		hotspots.add(new Marker(67,479,-10944341,0.75f));
		hotspots.add(new Marker(102,428,-10944341,0.75f));
		hotspots.add(new Marker(319,499,-10944341,0.75f));
		hotspots.add(new Marker(153,294,-10944341,0.75f));
		hotspots.add(new Marker(98,574,-10944341,0.75f));
	}
}
