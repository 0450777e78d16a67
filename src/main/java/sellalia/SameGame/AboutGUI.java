package sellalia.SameGame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutGUI  extends JDialog 
								  implements ActionListener,WindowListener{

	/**
	 * Nesting set up in the constructor: panel1 is the root, panel2 holds the logo and the text,
	 * panel3 pads the text on the left, and panel4 stacks the five text rows.
	 */
	JPanel panel1 = null;
	JPanel panel2 = null;
	JPanel panel3 = null;
	JPanel panel4 = null;
	JButton button1 = null;
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	JLabel label3 = new JLabel();
	JLabel label4 = new JLabel();
	JLabel label5 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	GridLayout gridLayout1 = new GridLayout();
	JLabel imageControl1 = null;
	ImageIcon imageIcon;

	/**Builds and shows the about dialog*/
	public AboutGUI(Frame parent,
		     String progname,
		     String version,
		     String copyright,
		     String url,
		     String contact,
		     String logo) {

		super(parent);
		addWindowListener(this);
		try {
			imageControl1 = new JLabel();
			// The logo path resolves relative to this class's package unless it starts with "/".
			// Any exception in this block skips the remaining layout steps, so the dialog still
			// opens, possibly with missing parts.
			imageIcon = new ImageIcon(getClass().getResource(logo));
			setTitle(" About " + progname);
			setResizable(false);
			panel1 = new JPanel(new BorderLayout());
			panel2 = new JPanel(new BorderLayout());
			panel3 = new JPanel(new BorderLayout());
			panel4 = new JPanel(new GridLayout(5,1));
			label1.setText(progname);
			label2.setText("Version " + version);
			label3.setText("Copyright: " + copyright);
			label4.setText("Homepage: " + url);
			label5.setText("Contact: " + contact);
			label1.setFont(Style.f1);
			label2.setFont(Style.f2);
			label3.setFont(Style.f2);
			label4.setFont(Style.f2);
			label5.setFont(Style.f2);
			label1.setForeground(Style.cf1);
			label2.setForeground(Style.cf1);
			label3.setForeground(Style.cf1);
			label4.setForeground(Style.cf1);
			label5.setForeground(Style.cf1);
			label1.setBackground(Style.cb1);
			label2.setBackground(Style.cb1);
			label3.setBackground(Style.cb1);
			label4.setBackground(Style.cb1);
			label5.setBackground(Style.cb1);
			label1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			label2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			label3.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			label4.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			label5.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			
			button1 = new JButton();
			button1.setText("OK");
			button1.setForeground(Style.cf1);
			button1.addActionListener(this);
			
			// Each label sits in its own JPanel, whose default FlowLayout centres it instead of
			// letting the grid stretch it across the cell.
			Container p1 = new JPanel();
			Container p2 = new JPanel();
			Container p3 = new JPanel();
			Container p4 = new JPanel();
			Container p5 = new JPanel();
			p1.add(label1);
			p2.add(label2);
			p3.add(label3);
			p4.add(label4);
			p5.add(label5);
			panel4.add(p1);
			panel4.add(p2);
			panel4.add(p3);
			panel4.add(p4);
			panel4.add(p5);
			
			// Empty AWT Labels serve only as side spacers.
			panel3.add("West",new Label(""));
			panel3.add("Center",panel4);
			
			panel2.add("West",imageControl1);
			panel2.add("Center",panel3);
			
			panel1.add("West",new Label(""));
			panel1.add("East",new Label(""));
			panel1.add("Center",panel2);
			panel1.add("South",button1);
		
			this.getContentPane().add(panel1, null);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so it also runs after a failed build; a null icon just shows no
		// image.
		imageControl1.setIcon(imageIcon);
		pack();
		// Fixed screen position, not relative to the parent.
		setLocation(new Point(300,300));
		setVisible(true);
		
	}
	
	/**
	 * Hides the dialog first, then disposes it to release its window resources.
	 */
	void cancel() {
		setVisible(false);
		dispose();
	}
  
	/**
	 * Only the OK button registers this listener, so any action here means OK.
	 */
	public void actionPerformed(ActionEvent ae) {	
		cancel();
	}
	
	public void windowIconified(WindowEvent we) {}
	public void windowDeiconified(WindowEvent we) {}
	public void windowOpened(WindowEvent we) {}
	public void windowActivated(WindowEvent we) {}
	public void windowDeactivated(WindowEvent we) {}
	public void windowClosed(WindowEvent we) {}  
	/**
	 * The close box acts like OK; the other window events are ignored.
	 */
	public void windowClosing(WindowEvent we) {cancel();}
}
