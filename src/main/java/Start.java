/*
 * Entry point that starts the program by constructing a Control.
 */
import sellalia.SameGame.Control;

public class Start{
  
  public static void main(String[] args){
    new Control();
  }
}
