/*
 * Shows one conference's members in a split pane. The left side is a coaching grid where each
 * row's radio buttons set which other members that row's member talks to. The right side is a
 * painted panel showing who is talking, with dashed lines to that member's listeners. addMember,
 * removeMember and setActive change the shared lignes list of Member objects under the viewer's
 * lock, rebuild the grid where needed, then call updateUI to repaint. A button change calls
 * Member.setCoaching, which pushes the selection through Conf.JCnf, and getListenersList reads it
 * back when painting and rebuilding.
 */
package miriza;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Line2D;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import jninmss.JCnfDef;
import jninmss.JCtaDef;

public class JCnfViewer extends JPanel implements CstChannel, JCtaDef, JCnfDef {

	/**
	 * Owns the JCnf handle through which coaching is read and written; MiriZa only receives
	 * failure messages through show_string.
	 */
	Conf Conf;
	JMiriZa MiriZa;
	JPanel coachingPanel = new JPanel();
	/**
	 * Ordered Member list shared by the grid and the painter; a member's index is both its grid
	 * row and column and its horizontal slot in ShapesPanel.
	 */
	Vector lignes = new Vector();
	private JSplitPane splitPane;
	private CnfMutableTreeNode cnf;
	ShapesPanel shapesPanel = new ShapesPanel(this);
	/**
	 * Fixed 40x25 cell size, matching the size set on each radio-button cell so header, captions
	 * and buttons line up as columns.
	 */
	private Dimension dimensionMbr = new Dimension(40, 25);
	/**
	 * This field and the grid values below are written by ShapesPanel.paintComponent on every
	 * paint and read back there to place listener lines; they are stale until the first paint.
	 */
	Graphics2D gg;
	int gridWidth;
	int gridHeight;
	int currentWidth;
	int currentHeight;
	int firstX;
	int firstY;
	private DemoImages DemoImages = new DemoImages();
	private Image membertalking;
	private Image membermute;
	private ImageIcon rbgreen;
	private ImageIcon rbred;
	/**
	 * Copied once from the conference node; it decides whether drawCoaching builds the grid and
	 * whether getListenersList queries JCnf or returns every other member.
	 */
	private boolean ModeCoaching;

	class Member {
		public Member() {
			super();
		}

		public Member(String name) {
			super();
			this.name = name;

		}

		/**
		 * Used as the caption only while node is null; addMember sets node right after
		 * construction, so captions normally come from node.s.
		 */
		public String name = "x";
		public Vector cnfRadioButtons = new Vector();
		public CnfMutableTreeNode node;

		/**
		 * Needs node to be set; the id is what JCnf stores in coaching member lists.
		 */
		public int getId() {
			return node.Mbid;
		}

		/**
		 * Does nothing unless coaching mode is on. Each selected button's column is mapped back to
		 * the member at that index and its id is appended to the list sent to jcnfSetCoaching;
		 * columns outside the current list are skipped. A nonzero return is reported to the user
		 * and the grid is left as it is.
		 */
		synchronized public void setCoaching() {
			int i;

			if (ModeCoaching) {

				MEMBER_LIST ml = new MEMBER_LIST();
				for (i = 0; i < cnfRadioButtons.size(); i++) {
					CnfRadioButton el = (CnfRadioButton) cnfRadioButtons.get(i);

					if (el.isSelected()) {

						int column = el.column;
						if (column >= 0 && column < lignes.size()) {
							Member tmpm = (Member) lignes.get(column);
							ml.memberidlist[ml.nummemberids] = tmpm.getId();
							ml.nummemberids++;
						}
					}
				}
				if (Conf.JCnf.jcnfSetCoaching(node.Resid, node.Mbid,
						(byte) 0, ml) != 0)

					MiriZa.show_string("Failed setCoaching");
			}
		}

		public Boolean is_currently_talking() {
			return is_talking;
		}

		/**
		 * Returns an empty list for fewer than two members. Without coaching, every other member
		 * is a listener. With coaching, the members whose ids appear in the list from
		 * jcnfGetCoaching are returned in lignes order. A failed call shows a message, and any
		 * thrown error is swallowed, returning whatever was gathered so far.
		 */
		public Vector getListenersList() {
			Vector listeners = new Vector();
			MEMBER_LIST ml = new MEMBER_LIST();
			int owner = 1;
			int i;

			if (lignes.size() <= 1)
				return listeners;

			if (ModeCoaching == false) {
				for (i = 0; i < lignes.size(); i++) {
					Member tmpmbr = (Member) lignes.get(i);
					if (tmpmbr != this)
						listeners.add(tmpmbr);
				}
				return listeners;
			}

			try {
				if (Conf.JCnf.jcnfGetCoaching(node.Resid, node.Mbid,
						(byte) owner, ml) == 0) {

					int tmpid;

					for (i = 0; i < lignes.size(); i++) {
						Member tmpm = (Member) lignes.get(i);
						if (tmpm != this) {
							tmpid = tmpm.getId();

							for (int j = 0; j < ml.nummemberids; j++) {
								if (tmpid == ml.memberidlist[j]) {

									listeners.add(tmpm);
									// Setting j past the end stops the id scan after the first
									// match, so a member is added at most once.
									j = ml.nummemberids;
								}
							}
						}
					}

				} else {

					MiriZa.show_string("Failed getCoaching");

				}
			} catch (Throwable e) {
			}

			return listeners;
		}

		public String toString() {
			if (node != null)
				return node.s;

			return name;
		}

		public Boolean is_talking = new Boolean(false);
	}

	/**
	 * Images and icons are kept for later use: the member images are painted by ShapesPanel and
	 * the two icons become each radio button's normal (green) and selected (red) look.
	 */
	public JCnfViewer(CnfMutableTreeNode cnf, Conf Conf, JMiriZa cADemo,
			Image memberTalking, Image memberMute, ImageIcon radioButtongreen,
			ImageIcon radioButtonred) {
		super();
		this.ModeCoaching = cnf.modeCoaching;
		this.MiriZa = cADemo;
		this.Conf = Conf;
		this.cnf = cnf;
		this.membertalking = memberTalking;
		this.membermute = memberMute;
		this.rbgreen = radioButtongreen;
		this.rbred = radioButtonred;

		setLayout(new BorderLayout());

		JScrollPane coachingPane = new JScrollPane(coachingPanel);

		coachingPanel.setLayout(new BoxLayout(coachingPanel, BoxLayout.Y_AXIS));

		coachingPanel.setBorder(BorderFactory.createTitledBorder("Coaching"));

		shapesPanel.setBorder(BorderFactory
				.createTitledBorder("Activity - Conference "
						+ this.cnf.toString()));
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, coachingPane,
				shapesPanel);

		splitPane.setOneTouchExpandable(true);
		// Gives the coaching grid 300 pixels before the activity panel starts.
		splitPane.setDividerLocation(300);

		add(splitPane, BorderLayout.CENTER);
		splitPane.setPreferredSize(new Dimension(400, 130));
	}

	synchronized public void addMember(CnfMutableTreeNode cnf) {
		// The numeric name is the 1-based position at insertion time; it is not renumbered after
		// removals.
		Member tmp = new Member(Integer.toString(lignes.size() + 1));
		lignes.add(tmp);
		tmp.node = cnf;

		// The grid is rebuilt from scratch because every row needs one more column.
		drawCoaching();
		updateUI();

	}

	synchronized public void removeMember(CnfMutableTreeNode cnf) {
		for (int i = 0; i < lignes.size(); i++) {
			if (((Member) lignes.get(i)).node == cnf) {
				lignes.remove(lignes.get(i));
				// Jumping i to the end stops at the first member holding this node, so only one
				// entry is removed even if the node was added twice.
				i = lignes.size();
			}
		}

		drawCoaching();
		updateUI();

	}

	/**
	 * Only the value 1 marks a member as talking; any other value, including unknown codes, marks
	 * it silent.
	 */
	synchronized public void setActive(CnfMutableTreeNode cnf,
			int is_currently_talking) {

		for (int i = 0; i < lignes.size(); i++) {
			if (((Member) lignes.get(i)).node == cnf) {
				if (is_currently_talking == 1)
					((Member) lignes.get(i)).is_talking = new Boolean(true);
				else
					((Member) lignes.get(i)).is_talking = new Boolean(false);
				i = lignes.size();
			}
		}

		// No grid rebuild is needed here because talking state only affects the painted panel.
		updateUI();
	}

	/**
	 * Discards the whole coaching panel and rebuilds it. Coaching mode gives a header row of
	 * member captions, then one row per member with a button in every other member's column. The
	 * diagonal cell stays an empty bordered panel so the columns remain aligned.
	 */
	synchronized private void drawCoaching() {

		coachingPanel.removeAll();

		int i, j, k;

		Container bigpanelRequesters = new JPanel();
		bigpanelRequesters.setLayout(new BoxLayout(bigpanelRequesters,
				BoxLayout.X_AXIS));

		JPanel panelRequestHeader = new JPanel();
		panelRequestHeader.setLayout(new BoxLayout(panelRequestHeader,
				BoxLayout.X_AXIS));
		panelRequestHeader.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		JLabel labelm = new JLabel();
		labelm.setFont(new Font("SansSerif", Font.BOLD, 8));

		if (ModeCoaching) {

			labelm.setText(" Talk to ->");

			panelRequestHeader.add(labelm);
			panelRequestHeader.setMinimumSize(dimensionMbr);
			panelRequestHeader.setMaximumSize(dimensionMbr);
			panelRequestHeader.setPreferredSize(dimensionMbr);

			bigpanelRequesters.add(panelRequestHeader);

			for (i = 0; i < lignes.size(); i++) {

				k = 0;
				if (lignes.size() != 1)
					k = (-255) / (lignes.size() - 1);

				JPanel panelRequester = new JPanel();
				JLabel label = new JLabel();
				panelRequester
						.setBackground(new Color(55, 255 + k * i, 180));

				panelRequester.setMinimumSize(dimensionMbr);
				panelRequester.setMaximumSize(dimensionMbr);
				panelRequester.setPreferredSize(dimensionMbr);

				panelRequester
						.setLayout(new BoxLayout(panelRequester, BoxLayout.X_AXIS));
				panelRequester.setAlignmentY(.5f);
				panelRequester.setAlignmentX(.5f);
				String caption = ((Member) lignes.get(i)).toString();
				label.setText("<html><b><font color=white size=-2>" + caption
						+ "</font></b>");
				panelRequester.add(label);

				bigpanelRequesters.add(panelRequester);

			}

			bigpanelRequesters.add(Box.createHorizontalGlue());

			coachingPanel.add(bigpanelRequesters);

			for (i = 0; i < lignes.size(); i++) {

				JPanel panelChecker = new JPanel();
				JPanel panelRequester = new JPanel();
				panelChecker.setLayout(new BoxLayout(panelChecker, BoxLayout.X_AXIS));
				panelChecker.setAlignmentY(.5f);
				panelChecker.setAlignmentX(.5f);

				// Same colour formula as the header, so a row caption matches its column caption
				// and its painted icon.
				k = 0;
				if (lignes.size() != 1)
					k = (-255) / (lignes.size() - 1);

				panelRequester.setBackground(new Color(55, 255 + k * i, 180));

				JLabel label = new JLabel();
				panelRequester.setMinimumSize(dimensionMbr);
				panelRequester.setMaximumSize(dimensionMbr);
				panelRequester.setPreferredSize(dimensionMbr);

				String caption = ((Member) lignes.get(i)).toString();

				label.setText("<html><b><font color=white size=-2>" + caption
						+ "</font></b>");
				panelChecker.add(panelRequester);
				panelRequester.add(label);

				// Listeners are fetched before the button list is replaced, so each rebuild makes
				// one coaching query per member.
				Vector listeners = ((Member) lignes.get(i)).getListenersList();
				((Member) lignes.get(i)).cnfRadioButtons = new Vector();
				for (j = 0; j < lignes.size(); j++) {

					JPanel panelCaseRB = new JPanel();
					panelCaseRB.setLayout(new BoxLayout(panelCaseRB,
							BoxLayout.Y_AXIS));
					panelCaseRB.setAlignmentY(.5f);
					panelCaseRB.setAlignmentX(.5f);

					panelCaseRB.setBorder(BorderFactory
							.createLineBorder(Color.white));
					panelCaseRB.setPreferredSize(new Dimension(40, 25));
					panelCaseRB.setMaximumSize(new Dimension(40, 25));

					if (i != j) {

						CnfRadioButton rb = new CnfRadioButton(this,
								rbgreen);
						panelCaseRB
								.add(Box.createRigidArea(new Dimension(15, 0)));
						panelCaseRB.add(rb);
						// Member and column are set before setSelected below, because
						// setSelected(true) changes the default unselected state, fires the item
						// listener and runs setCoaching with the buttons already added to this
						// row.
						rb.setMember((Member) lignes.get(i));
						rb.setColumn(j);

						((Member) lignes.get(i)).cnfRadioButtons.add(rb);
						// A button starts selected when the column's member is not in this
						// member's listener list, and unselected when it is.
						if (listeners.contains(lignes.get(j)))
							rb.setSelected(false);
						else
							rb.setSelected(true);
					}

					panelChecker.add(panelCaseRB);
				}

				panelChecker.add(Box.createHorizontalGlue());

				coachingPanel.add(panelChecker);

			}

		} else {
			labelm.setText("Coaching not available on this conference");
			panelRequestHeader.add(labelm);

			bigpanelRequesters.add(panelRequestHeader);
			coachingPanel.add(bigpanelRequesters);
		}
	}

	/**
	 * Remembers which row member it belongs to and which column index it stands for; setCoaching
	 * reads both to rebuild the member id list.
	 */
	static class CnfRadioButton extends JRadioButton {

		public int column;

		private Member member;
		final JCnfViewer owner;

		public CnfRadioButton(final JCnfViewer owner, Icon icon) {
			super(icon);
			this.owner = owner;
			member = null;

			addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {

					// With a single member there is nobody to coach, so changes are ignored.
					if (owner.lignes.size() > 1) {
						((CnfRadioButton) e.getSource()).getMember()
								.setCoaching();
						repaint();

					}

				}
			});

			setSelectedIcon(owner.rbred);

			setFocusPainted(false);
			setBorderPainted(false);
			setContentAreaFilled(false);

			setMargin(new Insets(0, 0, 0, 0));
		}

		public void setMember(Member m) {
			member = m;
		}

		public void setColumn(int i) {
			column = i;
		}

		public Member getMember() {
			return member;
		}

		public int getMemberId() {
			return member.getId();
		}
	}

	/**
	 * Paints each member as a coloured column: a talk or mute image at the top, a caption, an oval
	 * below the image and another a quarter-height multiple lower. Talking members get dashed
	 * lines from their top icon to the lower oval of each listener.
	 */
	static class ShapesPanel extends JPanel implements ImageObserver {

		final int maxCharHeight;

		final Color bg;
		final Color fg;
		/**
		 * Starts at -1 and is negated on every paint with members, swapping the dash colours on
		 * each repaint so the lines appear to move.
		 */
		int dashPhase;
		private final JCnfViewer owner;

		public ShapesPanel(JCnfViewer owner) {
			this.owner = owner;
			maxCharHeight = 15;
			bg = Color.white;
			fg = Color.blue;

			dashPhase = -1;

			setPreferredSize(new Dimension(150, 100));
			setMinimumSize(new Dimension(150, 100));
			setBackground(bg);
			setForeground(fg);
			setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createRaisedBevelBorder(), BorderFactory
					.createLoweredBevelBorder()));
		}

		public void paintComponent(Graphics gg) {
			Graphics2D g2 = (Graphics2D) gg;
			owner.gg = g2;
			super.paintComponent(gg);

			int ins_width = 25, ins_height = 25;
			int k, i, j;
			k = 0;
			// Grid and icon sizes shrink with width but are capped at 30. For width 200 and 5
			// members, 200/4 is 50, so both are 30. For width 60 and 5 members, the column step is
			// 15 and the icon is 10. A single member keeps a step of 30 and an icon of 25.
			owner.gridWidth = 30;

			if (owner.lignes.size() >= 1) // au moins un participant ...
			{

				Insets insets = getInsets();
				owner.currentWidth = getWidth() - insets.left - insets.right;
				owner.currentHeight = getHeight() - insets.top - insets.bottom;

				if (owner.lignes.size() != 1) {
					owner.gridWidth = Math.min(owner.currentWidth
							/ (owner.lignes.size() - 1), 30);
					ins_width = Math.min(owner.currentWidth
							/ (owner.lignes.size() - 1) - 5, 30);
					// icons are drawn square
					ins_height = ins_width;
					k = (-255) / (owner.lignes.size() - 1);
				}

				// The lower row of ovals sits three quarters of the way down, at begy plus 3 times
				// this value.
				owner.gridHeight = (owner.currentHeight / 4);

				int begx = insets.left + 3;
				int begy = insets.top + 3;
				owner.firstX = begx;
				owner.firstY = begy;

				// Draw lines.
				float weight = 1.0f;
				float miterlimit = 10.0f;
				float dash1[] = { 1.1f };

				for (i = 0; i < owner.lignes.size(); i++) {
					Member member = (Member) owner.lignes.get(i);

					g2.setPaint(new Color(55, 255 + k * i, 180));
					gg.fillOval(begx, begy + ins_height - 1, ins_width,
							ins_height);
					gg.fillOval(begx, begy + 3 * owner.gridHeight, ins_width,
							ins_height);

					g2.setPaint(Color.black);

					gg.drawString(member.toString(), begx, begy + ins_height
							/ 2 + ins_height);

					g2.setPaint(new Color(55, 255 + k * i, 180));

					// Boolean is auto-unboxed here; is_talking is always assigned a non-null value
					// in this class.
					if (member.is_talking) {

						try {

							g2
									.drawImage(owner.membertalking, begx, begy,
											ins_width, ins_height, this);

							// In coaching mode this asks JCnf for listeners on every paint of a
							// talking member.
							Vector listeners = member.getListenersList();

							if (listeners != null) {

								for (j = 0; j < owner.lignes.size(); j++) {

									// The line colour comes from the talker's index i, not the
									// listener's, so all lines from one talker share its colour.
									g2.setPaint(new Color(55, 255 + k * i, 180));

									if (listeners.contains(owner.lignes
											.get(j))) {
										// Each line is drawn twice with a 3-on, 3-off dash: once
										// in the talker's colour and once in white with the other
										// offset, so colour and white alternate. Depending on
										// dashPhase, colour gets offset 0 and white 3, or the
										// reverse.
										float dash5[] = { 3.0f };

										if (dashPhase > 0) {
											g2
													.setStroke(new BasicStroke(
															3.0f, // Width
															BasicStroke.CAP_BUTT, // End
																					// cap
															BasicStroke.JOIN_MITER, // Join
																					// style
															10.0f, // Miter limit
															dash5, // Dash array
															0.0f)); // Dash offset

											// Line runs from the centre of the talker's upper
											// oval, at column i, to the centre of the listener's
											// lower oval, at column j, using the firstX and grid
											// values stored earlier in this paint.
											owner.gg
													.draw(new Line2D.Double(
															owner.firstX + i
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ ins_height
																	/ 2
																	+ ins_height
																	- 1,
															owner.firstX + j
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ 3
																	* owner.gridHeight
																	+ ins_height
																	/ 2));
											owner.gg.setPaint(Color.white);
											g2
													.setStroke(new BasicStroke(
															3.0f, // Width
															BasicStroke.CAP_BUTT, // End
																					// cap
															BasicStroke.JOIN_MITER, // Join
																					// style
															10.0f, // Miter limit
															dash5, // Dash array
															3.0f)); // Dash offset

											owner.gg
													.draw(new Line2D.Double(
															owner.firstX + i
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ ins_height
																	/ 2
																	+ ins_height
																	- 1,
															owner.firstX + j
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ 3
																	* owner.gridHeight
																	+ ins_height
																	/ 2));

										} else {
											g2
													.setStroke(new BasicStroke(
															3.0f, // Width
															BasicStroke.CAP_BUTT, // End
																					// cap
															BasicStroke.JOIN_MITER, // Join
																					// style
															10.0f, // Miter limit
															dash5, // Dash array
															3.0f)); // Dash offset

											owner.gg
													.draw(new Line2D.Double(
															owner.firstX + i
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ ins_height
																	/ 2
																	+ ins_height
																	- 1,
															owner.firstX + j
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ 3
																	* owner.gridHeight
																	+ ins_height
																	/ 2));
											owner.gg.setPaint(Color.white);
											g2
													.setStroke(new BasicStroke(
															3.0f, // Width
															BasicStroke.CAP_BUTT, // End
																					// cap
															BasicStroke.JOIN_MITER, // Join
																					// style
															10.0f, // Miter limit
															dash5, // Dash array
															0.0f)); // Dash offset

											owner.gg
													.draw(new Line2D.Double(
															owner.firstX + i
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ ins_height
																	/ 2
																	+ ins_height
																	- 1,
															owner.firstX + j
																	* owner.gridWidth
																	+ ins_width
																	/ 2, begy
																	+ 3
																	* owner.gridHeight
																	+ ins_height
																	/ 2));
										}

									}
								}

							}
						} catch (Throwable e1) {
							// Errors while drawing one talker's lines are only logged, so the rest
							// of the members still paint.
							System.out.println("Error sur:" + member.node);

						}

					} else
						g2
								.drawImage(owner.membermute, begx, begy,
										ins_width, ins_height, this);

					// Steps to the next member's column; this must match the i times gridWidth
					// offset used for line endpoints.
					begx = begx + owner.gridWidth;

				}

				dashPhase *= -1;

				// Restores a black paint and thin dashed stroke after the 3-pixel stroke used for
				// listener lines.
				g2.setPaint(Color.black);
				g2.setStroke(new BasicStroke(weight, // Width
						BasicStroke.CAP_BUTT, // End cap
						BasicStroke.JOIN_MITER, // Join style
						miterlimit, // Miter limit
						dash1, // Dash array
						0.0f)); // Dash offset

			}
		}

	}

}
