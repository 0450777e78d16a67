/*
 * Holds the shared fonts and colors that the game's windows read: f1 for titles, f2 for body text,
 * status labels and buttons, f3 for the small comment line, cf1 as the text color and cb1 as the
 * background.
 */
package sellalia.SameGame;

import java.awt.Color;
import java.awt.Font;

// ---------------------------------------------------------------
// Style
// ---------------------------------------------------------------
// Description: Contains the Style of the GUI
//
// References to : -
//
// ---------------------------------------------------------------

public class Style {

  protected static Font  f1 = new Font("Arial", Font.BOLD, 24);
  protected static Font  f2 = new Font("Arial", Font.BOLD, 14);
  protected static Font  f3 = new Font("Arial", Font.BOLD, 10);

  protected static Color cf1 = Color.black;
  protected static Color cb1 = new Color(204, 200, 180);

  protected static Color cb2 = new Color(104, 111, 129);




}
