/*
 * The about box: the program's name, version and description from its resource map, and a close button.
 */
package GUI;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Builds a modal about dialog over the given frame. Every text comes by key from the resource map
 * of this class, and the title, version, description and close button are laid out in one column.
 */
public class RepositAboutBox extends javax.swing.JDialog {

    public RepositAboutBox(Frame parent) {
        super(parent);
        // The texts live in the resource map, so changing what the dialog says means changing the
        // resources and not this code.
        ResourceMap resourceMap = Application.getInstance(Reposit.class).getContext().getResourceMap(RepositAboutBox.class);
        setTitle(resourceMap.getString("title"));
        setName("aboutBox");
        setModal(true);
        JLabel appTitleLabel = new JLabel(resourceMap.getString("Application.title"));
        // Keeps the label's own style, adds bold and raises the size by four points, so a 12-point
        // font becomes 16.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        appTitleLabel.setName("appTitleLabel");
        JLabel versionLabel = new JLabel(resourceMap.getString("versionLabel.text") + " " + resourceMap.getString("Application.version"));
        versionLabel.setName("versionLabel");
        // The HTML body with a 300px width makes Swing wrap a long description onto several lines
        // instead of stretching the dialog.
        JLabel appDescLabel = new JLabel("<html><body style='width:300px'>" + resourceMap.getString("Application.description") + "</body></html>");
        appDescLabel.setName("appDescLabel");
        JButton closeButton = new JButton(resourceMap.getString("closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        // Enter presses the close button, so the dialog can be dismissed from the keyboard.
        getRootPane().setDefaultButton(closeButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The components share one column between the container gaps, and the close button is
        // aligned to its right edge.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(appTitleLabel)
                    .addComponent(versionLabel)
                    .addComponent(appDescLabel)
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap());
        // Fixed gaps of 12 separate the labels, and a wider gap of 18 sets the button apart from
        // them.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(appTitleLabel)
                .addGap(12, 12, 12)
                .addComponent(versionLabel)
                .addGap(12, 12, 12)
                .addComponent(appDescLabel)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap());
        // Sizes the dialog to its layout's preferred size; the constructor does not show it.
        pack();
    }
}
