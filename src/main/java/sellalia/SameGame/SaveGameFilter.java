package sellalia.SameGame;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * file filter of the load and save dialogs: shows folders and save games (*.sg)
 */
public class SaveGameFilter extends FileFilter
{
  /** accepts folders and files with the extension "sg" */
  public boolean accept( File f )
  {
    return f.isDirectory() || "sg".equals( getExtension( f ) );
  }

  /** description shown in the file chooser */
  public String getDescription()
  {
    return "Same Game save games (*.sg)";
  }

  /** returns the lower case text after the last dot of the file's name, or null if there is none */
  public static String getExtension( File f )
  {
    String name = f.getName();
    int i = name.lastIndexOf( '.' );

    if( i < 0 )
      return null;
    return name.substring( i + 1 ).toLowerCase();
  }
}
