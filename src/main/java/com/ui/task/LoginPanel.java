package com.ui.task;

import com.plugin.auth.core.AppServices;
import com.plugin.auth.core.proxy.MethodResolver;
import com.elrora.events.FileInfo;
import com.elrora.events.Project2;
import com.elrora.events.ReportSink;
import com.plugin.auth.core.widgets.SignOutLink;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.V.V.F0;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {
    static final Logger LOG;

    final DialogHost model;

    BackgroundTask session;

    LoginController controller;

    private final String username;
    final Runnable onFinish;
    @Nullable private final ConsentPanel consent;
    private static final String[] ENCODED;
    private static final String[] DECODED;

    public LoginPanel(@NotNull int keyHigh, @NotNull DialogHost model, @NotNull Runnable onFinish,
            @NotNull @NlsSafe DialogContext context, int keyMiddle, @NotNull @NlsSafe String username, int keyLow) {
        long syntheticKey = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long consentLookupKey = syntheticKey ^ 0x37aa6a35963cL;
        int lookupHigh = (int) (consentLookupKey >>> 32);
        int lookupMiddle = (int) (consentLookupKey << 32 >>> 48);
        int lookupLow = (int) (consentLookupKey << 48 >>> 48);
        long consentKey = syntheticKey ^ 0x103a3392b2baL;
        long listenerKey = syntheticKey ^ 0x6e91f0280d84L;
        long layoutKey = syntheticKey ^ 0x1a5594bb3f26L;
        LoginState.marker();
        this.username = username;
        this.model = model;
        this.onFinish = onFinish;
        Consent consent = context == DialogContext.SimpleLoginContext
                ? null : EapDialogs.findConsent(lookupHigh, lookupMiddle, lookupLow);
        this.consent = consent != null ? new ConsentPanel(consentKey, consent) : null;
        this.model.addListener(listenerKey, new ModelListener(this));
        this.initLayout(context, layoutKey);
        this.setBackground(JBColor.background());
        model.addListener(listenerKey, new ModelSyncListener(this));
        if (AppServices.current() != null) {
            LoginState.mark("");
        }
    }

    @Override
    public void dispose() {
        long syntheticKey = 131028033810716L;
        long gateKey = syntheticKey ^ 0x1bd37967f3e6L;
        int gateHigh = (int) (gateKey >>> 32);
        int gateMiddle = (int) (gateKey << 32 >>> 48);
        int gateLow = (int) (gateKey << 48 >>> 48);
        long controllerCancelKey = syntheticKey ^ 0x3db0ad2fd847L;
        long sessionCancelKey = syntheticKey ^ 0x3db0ad2fd847L;
        String tag = LoginState.marker();
        boolean running = LoginPanel.checkGate(gateHigh, gateMiddle, gateLow, this.controller);
        if (tag != null) {
            if (running) {
                this.controller.cancel(controllerCancelKey);
            }
            running = LoginPanel.checkGate(gateHigh, gateMiddle, gateLow, this.session);
        }
        if (running) {
            this.session.cancel(sessionCancelKey);
        }
    }

    private void initLayout(DialogContext context, long key) {
        long actionBarKey = key ^ 0xacbe524ac0aL;
        int barHigh = (int) (actionBarKey >>> 32);
        int barMiddle = (int) (actionBarKey << 32 >>> 48);
        int barLow = (int) (actionBarKey << 48 >>> 48);
        long titleKey = key ^ 0x6068d4f1f8e0L;
        long stateKey = key ^ 0x4d636884f68bL;
        int stateHigh = (int) (stateKey >>> 32);
        int stateMiddle = (int) (stateKey << 32 >>> 48);
        int stateLow = (int) (stateKey << 48 >>> 48);
        long linksKey = key ^ 0x453f6bdac092L;
        long loggedInKey = key ^ 0x511f982f5961L;
        long formKey = key ^ 0x21492e9aae59L;
        long cardKey = key ^ 0x4acec48ce188L;
        long listenerKey = key ^ 0x74c4649332a2L;
        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        String tag = LoginState.marker();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 1.0;
        c.insets = JBInsets.emptyInsets();
        c.fill = GridBagConstraints.HORIZONTAL;
        this.add(this.createActionBar(barHigh, barMiddle, barLow), c);
        c.fill = GridBagConstraints.NONE;
        Icon logo = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
        Icon successLoginLogo = AllIcons.General.SuccessLogin;
        JLabel logoComponent = new JLabel();
        if (tag != null) {
            if (logo != null) {
                c.gridy++;
                c.insets = JBUI.insetsBottom(24);
                logoComponent.setIcon(logo);
                this.add(logoComponent, c);
            }
            c.gridy++;
            c.insets = JBInsets.emptyInsets();
        }
        String loginTitle = context.title(titleKey, this.username);
        JLabel title = new JLabel(loginTitle);
        title.setFont(JBFont.h1());
        this.add(title, c);
        this.model.addStateListener(stateHigh, value -> {
            long messageKey = 22624454258110L;
            logoComponent.setIcon(value == LoginState.LOGGED_IN ? successLoginLogo : logo);
            String text = value == LoginState.LOGGED_IN
                    ? IdeBundle.message(LoginPanel.decode(1433512590 - (char) -5592, -1433512590 - -(char) -7058, (int) messageKey), this.username)
                    : loginTitle;
            title.setText(text);
        }, stateMiddle, stateLow);
        JComponent linksPanel = this.createLinksPanel(linksKey);
        JComponent loggedInPanel = this.createLoggedInPanel(loggedInKey);
        JComponent formPanel = this.createFormPanel(formKey);
        CardLayout panelLayout = new CardLayout();
        JPanel panel = new JPanel(panelLayout);
        panel.setOpaque(false);
        panel.add(LoginState.LOGGED_OUT.name(), linksPanel);
        panel.add(LoginState.LOGGED_IN.name(), loggedInPanel);
        panel.add(LoginPanel.decode(-1106624010 - -32672, 1106624010 - (char) -17591, (int) key), formPanel);
        panelLayout.show(panel, context.cardName(this.model, cardKey));
        if (tag != null && context == DialogContext.ManualLoginContext) {
            this.model.addListener(listenerKey, new ManualLoginListener(this));
        } else {
            CardSwitcher switcher = new CardSwitcher(this, panelLayout, panel);
            this.model.addListener(listenerKey, (StateListener) switcher);
            this.model.addStateListener(stateHigh, switcher, stateMiddle, stateLow);
        }
        c.gridy++;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        this.add(panel, c);
    }

    private JComponent createActionBar(int keyHigh, int keyMiddle, int keyLow) {
        long syntheticKey = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long listenerKey = syntheticKey ^ 0x7e0f81b79ea8L;
        JBBox box = JBBox.createHorizontalBox();
        box.setMinimumSize(new Dimension(0, 75));
        box.setPreferredSize(new Dimension(0, 75));
        box.setOpaque(false);
        ActionLink link = new ActionLink(IdeBundle.message(LoginPanel.decode(1529717970 + (char) -14133, -1529717970 + -(char) -17853, (int) syntheticKey)), event -> {
            long actionKey = 47303279484995L;
            long gateKey = actionKey ^ 0x47fd892562b9L;
            int gateHigh = (int) (gateKey >>> 32);
            int gateMiddle = (int) (gateKey << 32 >>> 48);
            int gateLow = (int) (gateKey << 48 >>> 48);
            long cancelKey = actionKey ^ 0x619e5d6d4918L;
            String tag = LoginState.marker();
            BackgroundTask backgroundTask = this.session;
            if (tag != null) {
                if (!LoginPanel.checkGate(gateHigh, gateMiddle, gateLow, backgroundTask)) {
                    return;
                }
                backgroundTask = this.session;
            }
            backgroundTask.cancel(cancelKey);
        });
        link.setVisible(false);
        link.setBorder(JBUI.Borders.empty(12));
        link.setAlignmentX(Component.LEFT_ALIGNMENT);
        link.setAlignmentY(Component.TOP_ALIGNMENT);
        this.model.addListener(listenerKey, new ActionLinkUpdater(this, link));
        box.add(link);
        return box;
    }

    private JComponent createLoggedInPanel(long key) {
        long buttonKey = key ^ 0x45809f30785fL;
        int high = (int) (buttonKey >>> 32);
        int middle = (int) (buttonKey << 32 >>> 48);
        int low = (int) (buttonKey << 48 >>> 48);
        long signOutKey = key ^ 0x7a7e225833feL;
        String tag = LoginState.marker();
        JPanel loggedInPanel = new JPanel(new GridBagLayout());
        loggedInPanel.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 1.0;
        c.insets = JBUI.insetsTop(22);
        if (tag == null) {
            // without a marker the strut goes to this panel rather than the logged-in card
            this.add(Box.createVerticalStrut(40), c);
        } else if (this.consent == null) {
            loggedInPanel.add(Box.createVerticalStrut(40), c);
        } else {
            loggedInPanel.add(this.consent, c);
        }
        c.gridy++;
        c.insets = JBUI.insetsTop(26);
        JButton okButton = LoginStyles.createButton(IdeBundle.message(LoginPanel.decode(640014810 - 16613, -640014810 - 3225, (int) key)), high, event -> this.finish(0x5ea645948377L ^ 0x7d727879f1d0L), middle, low);
        okButton.setPreferredSize(new JBDimension(121, 38));
        okButton.setMinimumSize(new JBDimension(121, 38));
        loggedInPanel.add(okButton, c);
        c.gridy++;
        c.weighty = 1.0;
        c.insets = JBInsets.emptyInsets();
        loggedInPanel.add(Box.createGlue(), c);
        c.gridy++;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = JBUI.insets(0, 20, 20, 0);
        SignOutLink signOutLink = new SignOutLink(signOutKey, this.model);
        signOutLink.setOpaque(false);
        loggedInPanel.add(signOutLink, c);
        return loggedInPanel;
    }

    void finish(long key) {
        long saveKey = key ^ 0x40f691e2f937L;
        int high = (int) (saveKey >>> 32);
        int middle = (int) (saveKey << 32 >>> 48);
        int low = (int) (saveKey << 48 >>> 48);
        String tag = LoginState.marker();
        if (tag != null && this.consent != null) {
            this.consent.save(high, middle, low);
        }
        this.onFinish.run();
    }

    private JComponent createFormPanel(long key) {
        long buttonKey = key ^ 0x35d629858f67L;
        int high = (int) (buttonKey >>> 32);
        int middle = (int) (buttonKey << 32 >>> 48);
        int low = (int) (buttonKey << 48 >>> 48);
        long listenerKey = key ^ 0x558d4a099cfbL;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
        JEditorPane messageLabel = new JEditorPane();
        messageLabel.setEditable(false);
        messageLabel.setContentType(LoginPanel.decode(-1869582480 - -92, 1869582480 + 28320, (int) key));
        messageLabel.setOpaque(false);
        messageLabel.addHyperlinkListener(new MessageLinkListener(this, messageLabel));
        messageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        JBTextField input = new JBTextField();
        FieldDecorator.decorate(input);
        input.setAlignmentX(Component.CENTER_ALIGNMENT);
        input.getEmptyText().setText(IdeBundle.message(LoginPanel.decode(-1869582480 - -91, 1869582480 + 15854, (int) key)));
        input.setOpaque(false);
        input.addKeyListener(new InputKeyListener(this, input));
        input.getDocument().addDocumentListener(new InputDocumentListener(this, input));
        JButton submitButton = LoginStyles.createButton(IdeBundle.message(LoginPanel.decode(-1869582480 - -90, 1869582480 + 27684, (int) key)), high, event -> this.submit(0x10cce79631f1L ^ 0x2b9d313a7aceL, input), middle, low);
        submitButton.setPreferredSize(new JBDimension(121, 38));
        submitButton.setMinimumSize(new JBDimension(121, 38));
        this.model.addListener(listenerKey, new FormStateListener(this, messageLabel, input, submitButton));
        this.model.addListener(listenerKey, new InputStateListener(this, input));
        panel.add(messageLabel, gb.nextLine().next().insets(20, 120, 0, 120));
        panel.add(input, gb.nextLine().next().insets(22, 150, 0, 150));
        panel.add(submitButton, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
        panel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1.0));
        return panel;
    }

    private void submit(long key, JTextComponent input) {
        long gateKey = key ^ 0x57a9f8a289c5L;
        int gateHigh = (int) (gateKey >>> 32);
        int gateMiddle = (int) (gateKey << 32 >>> 48);
        int gateLow = (int) (gateKey << 48 >>> 48);
        long hintKey = key ^ 0x59693ead0b36L;
        long scheduleKey = key ^ 0x1ef9117cc542L;
        String tag = LoginState.marker();
        BackgroundTask backgroundTask = this.session;
        if (tag != null) {
            if (!LoginPanel.checkGate(gateHigh, gateMiddle, gateLow, backgroundTask)) {
                LoginPanel.setComponentHint(input, IdeBundle.message(LoginPanel.decode(693360300 - 12211, 693360300 - 7347, (int) key)), hintKey);
                return;
            }
            backgroundTask = this.session;
        }
        backgroundTask.schedule(scheduleKey, input.getText().trim());
        ReportSink.get().submitClicked();
    }

    private static void setComponentHint(JComponent component, @Nls @Nullable String message, long key) {
        String tag = LoginState.marker();
        String propertyKey = LoginPanel.decode(402515970 + (char) -14900, -402515970 + -(char) -21246, (int) key);
        String propertyValue = message;
        if (tag != null) {
            propertyValue = propertyValue != null ? LoginPanel.decode(402515970 + (char) -14913, -402515970 + -(char) -2390, (int) key) : null;
        }
        component.putClientProperty(propertyKey, propertyValue);
        component.putClientProperty(LoginPanel.decode(402515970 + (char) -14914, -402515970 + -(char) -5750, (int) key), message);
    }

    private JComponent createLinksPanel(long key) {
        long providerListKey = key ^ 0x12aeda6ea381L;
        long retryListenerKey = key ^ 0x31fb0f49f230L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
        JComponent providerList = this.createProviderList(providerListKey);
        JLabel consentLabel = new JLabel(IdeBundle.message(LoginPanel.decode(-707778000 - 10530, 707778000 - 13729, (int) key)));
        consentLabel.setForeground(LoginStyles.SECONDARY_COLOR);
        ActionLink consentLink = new ActionLink(IdeBundle.message(LoginPanel.decode(-707778000 - 10529, 707778000 + 10417, (int) key)), event -> {
            try {
                long submitKey = 99362006951176L;
                ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
                Object[] submitArgs = MethodResolver.args((Runnable) () -> {
                    try {
                        long urlKey = 110274831798420L;
                        long urlArgsKey = urlKey ^ 0x491448c3414eL;
                        int urlHigh = (int) (urlArgsKey >>> 32);
                        int urlMiddle = (int) (urlArgsKey << 32 >>> 48);
                        int urlLow = (int) (urlArgsKey << 48 >>> 48);
                        try {
                            Object[] urlArgs = MethodResolver.args(urlHigh, urlMiddle, urlLow);
                            Method urlMethod = MethodResolver.find(5822087994725523371L, urlKey);
                            String url;
                            try {
                                url = (String) urlMethod.invoke(null, urlArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            BrowserUtil.browse(url);
                        } catch (IOException e) {
                            LOG.error(LoginPanel.decode(-1546494930 - -24853, 1546494930 - (char) -25612, (int) urlKey), e);
                        }
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                });
                Method submitMethod = MethodResolver.find(-1927509569915402229L, submitKey);
                try {
                    submitMethod.invoke(executorService, submitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
        ActionLink privacyLink = new ActionLink(IdeBundle.message(LoginPanel.decode(-707778000 - 10536, -707778000 - -6577, (int) key)),
                event -> BrowserUtil.browse(LoginPanel.decode(1727633670 - 14077, -1727633670 - -22393, (int) 3172253208543L)));
        JLabel retryLabel = new JLabel(IdeBundle.message(LoginPanel.decode(-707778000 - 10535, 707778000 + 8672, (int) key)), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
        ActionLink retryLink = new ActionLink(IdeBundle.message(LoginPanel.decode(-707778000 - 10534, 707778000 - 1361, (int) key)), event -> {
            long retryKey = 102302697647108L;
            long gateKey = retryKey ^ 0x31f31dfd2efeL;
            int gateHigh = (int) (gateKey >>> 32);
            int gateMiddle = (int) (gateKey << 32 >>> 48);
            int gateLow = (int) (gateKey << 48 >>> 48);
            long cancelKey = retryKey ^ 0x1790c9b5055fL;
            long startKey = retryKey ^ 0x2d467d7cc4d4L;
            int startHigh = (int) (startKey >>> 32);
            int startMiddle = (int) (startKey << 32 >>> 48);
            int startLow = (int) (startKey << 48 >>> 48);
            String tag = LoginState.marker();
            if (tag != null) {
                if (LoginPanel.checkGate(gateHigh, gateMiddle, gateLow, this.controller)) {
                    this.controller.cancel(cancelKey);
                }
                ReportSink.get().retryClicked();
            }
            this.model.startLogin(true, startHigh, startMiddle, null, startLow);
        });
        JBBox retryPanel = JBBox.createHorizontalBox();
        retryPanel.add(retryLabel);
        retryPanel.add(Box.createHorizontalStrut(5));
        retryPanel.add(retryLink);
        retryPanel.setVisible(false);
        this.model.addListener(retryListenerKey, new RetryPanelUpdater(this, retryPanel));
        JBBox consentPanel = JBBox.createHorizontalBox();
        consentPanel.add(consentLabel);
        consentPanel.add(Box.createHorizontalStrut(5));
        consentPanel.add(consentLink);
        consentPanel.setBorder(JBUI.Borders.empty());
        panel.add(Box.createHorizontalGlue(), gb.nextLine().next());
        panel.add(providerList, gb.next().insets(JBUI.insetsTop(32)));
        panel.add(Box.createHorizontalGlue(), gb.next());
        panel.add(consentPanel, gb.nextLine().next().coverLine(3).insetTop(22));
        panel.add(retryPanel, gb.nextLine().next().coverLine(3).insetTop(25));
        panel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1.0));
        panel.add(privacyLink, gb.nextLine().next().coverLine(3).insetBottom(16));
        return panel;
    }

    static boolean checkGate(int keyHigh, int keyMiddle, int keyLow, TaskHandle handle) {
        long syntheticKey = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x3ad6695d199fL;
        String tag = LoginState.marker();
        if (tag == null) {
            return handle.isDone(syntheticKey);
        }
        if (handle == null) {
            return false;
        }
        return !handle.isDone(syntheticKey);
    }

    @NotNull
    private JComponent createProviderList(long key) {
        long buttonKey = key ^ 0x430eb6ab422dL;
        int high = (int) (buttonKey >>> 32);
        int middle = (int) (buttonKey << 32 >>> 48);
        int low = (int) (buttonKey << 48 >>> 48);
        long loadKey = key ^ 0x1a0729c239ffL;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(JBUI.Borders.empty());
        GridBag gb = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
        JButton anotherAccountButton = LoginStyles.createButton(IdeBundle.message(LoginPanel.decode(264106050 + (char) -19896, 264106050 + (char) -27067, (int) key)), high, event -> this.onProviderClicked(0x12a275bf1560L ^ 0x2e25e6f9aad9L, null, event), middle, low);
        anotherAccountButton.setPreferredSize(new JBDimension(230, 38));
        anotherAccountButton.setMinimumSize(new JBDimension(230, 38));
        panel.add(anotherAccountButton, gb.nextLine().next());
        this.loadProviders(providers -> {
            try {
                long resolveKey = 140005288488275L;
                long separatorKey = resolveKey ^ 0x14ae815417d5L;
                Object[] args = MethodResolver.noArgs();
                Method method = MethodResolver.find(-5975617230683780574L, resolveKey);
                boolean empty;
                try {
                    empty = (Boolean) method.invoke(providers, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!empty) {
                    panel.add(LoginPanel.createSeparator(separatorKey), gb.nextLine().next().insets(5, 0, 5, 0));
                    JBBox providersBox = LoginPanel.createBox();
                    providers.forEach(pair -> {
                        long pairKey = 0x4a1b4ae07fb7L ^ 0x307a4b43b05cL;
                        int pairHigh = (int) (pairKey >>> 32);
                        int pairMiddle = (int) (pairKey << 32 >>> 48);
                        int pairLow = (int) (pairKey << 48 >>> 48);
                        String tag = LoginState.marker();
                        if (tag == null) {
                            return;
                        }
                        if (providersBox.getComponentCount() > 0) {
                            providersBox.add(Box.createHorizontalGlue());
                        }
                        providersBox.add(this.createProviderButton(pair.first, pairHigh, pairMiddle, pairLow, pair.second));
                    });
                    panel.add(providersBox, gb.nextLine().next());
                    this.revalidate();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }, loadKey);
        return panel;
    }

    @NotNull
    private static JBBox createBox() {
        return new ProviderBox(0);
    }

    private JComponent createProviderButton(F0 provider, int keyHigh, int keyMiddle, int keyLow, Image icon) {
        try {
            long syntheticKey = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            JButton button = new ProviderButton(this);
            AccessibleContext accessibleContext = button.getAccessibleContext();
            Object[] args = MethodResolver.noArgs();
            Method method = MethodResolver.find(-3492477810188510191L, syntheticKey);
            String name;
            try {
                name = (String) method.invoke(provider, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            accessibleContext.setAccessibleName(name);
            Icon buttonIcon = icon != null ? new ImageIcon(icon) : AllIcons.General.NotificationWarning;
            button.setIcon(buttonIcon);
            button.setOpaque(false);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            button.setContentAreaFilled(false);
            button.addActionListener(event -> this.onProviderClicked(0x4baddcbc4154L ^ 0x772a4ffafeedL, provider, event));
            Dimension preferredSize = button.getPreferredSize();
            preferredSize.width = 30;
            button.setPreferredSize(preferredSize);
            return button;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadProviders(Consumer<List<Pair<F0, Image>>> callback, long key) {
        try {
            CompletableFuture<?> future = this.model.fetchProviders();
            Object[] timeoutArgs = MethodResolver.args(5000L, TimeUnit.MILLISECONDS);
            Method timeoutMethod = MethodResolver.find(8564087400045951080L, key);
            Object limited;
            try {
                limited = timeoutMethod.invoke(future, timeoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = MethodResolver.args((Function<Throwable, List<F0>>) error -> {
                try {
                    long fallbackKey = 14813964328690L;
                    Object[] args = MethodResolver.noArgs();
                    Method method = MethodResolver.find(-2392106797414444444L, fallbackKey);
                    try {
                        return (List<F0>) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method fallbackMethod = MethodResolver.find(8564029676899656437L, key);
            Object recovered;
            try {
                recovered = fallbackMethod.invoke(limited, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = MethodResolver.args((Function<List<F0>, List<Pair<F0, Image>>>) providers -> ContainerUtil.map(providers, provider -> {
                Image icon = LoginPanel.loadIcon(provider, 0x6a69eb0468bL ^ 0x63543ea0b9b7L);
                return new Pair<F0, Image>(provider, icon);
            }), AppExecutorUtil.getAppExecutorService());
            Method mapMethod = MethodResolver.find(8565389531947144682L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(recovered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callbackArgs = MethodResolver.args(callback, EdtExecutorService.getInstance());
            Method callbackMethod = MethodResolver.find(8566090161210762364L, key);
            try {
                callbackMethod.invoke(mapped, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Image loadIcon(F0 provider, long key) {
        try {
            String tag = LoginState.marker();
            boolean dark = UIUtil.isUnderDarcula();
            String url;
            if (dark) {
                Object[] args = MethodResolver.noArgs();
                Method method = MethodResolver.find(-47285447326856962L, key);
                try {
                    url = (String) method.invoke(provider, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] args = MethodResolver.noArgs();
                Method method = MethodResolver.find(-47030076185710011L, key);
                try {
                    url = (String) method.invoke(provider, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                String content = url;
                if (tag != null) {
                    if (!content.equals(LoginPanel.decode(1609539600 - (char) -29404, -1609539600 - -17113, (int) key))) {
                        return SVGLoader.load(new URL(url), 1.0f);
                    }
                    content = LoginPanel.decode(1609539600 - (char) -29405, 1609539600 - 8909, (int) key);
                }
                return SVGLoader.load(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), 1.0f);
            } catch (IOException e) {
                LOG.warn(LoginPanel.decode(1609539600 - (char) -29406, -1609539600 - -12159, (int) key) + url, e);
            } catch (Exception e) {
                LOG.error(LoginPanel.decode(1609539600 - (char) -29407, 1609539600 - 20646, (int) key), e);
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void onProviderClicked(long key, F0 provider, ActionEvent event) {
        try {
            long selectKey = key ^ 0x758b58619c9eL;
            long reportKey = key ^ 0x69a17150f74cL;
            String tag = LoginState.marker();
            this.model.selectProvider(selectKey, provider);
            String name;
            if (tag != null && provider == null) {
                name = LoginPanel.decode(1824101190 - 16601, 1824101190 - 18675, (int) key);
            } else {
                Object[] args = MethodResolver.noArgs();
                Method method = MethodResolver.find(-4618639769904516548L, key);
                try {
                    name = (String) method.invoke(provider, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ReportSink.get().providerClicked(Project2.LoginDialog, FileInfo.LoginDialog, name, FusInputEvent.from(event), reportKey);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private static JComponent createSeparator(long key) {
        SeparatorWithText separator = new SeparatorWithText();
        String tag = LoginState.marker();
        separator.setCaption(IdeBundle.message(LoginPanel.decode(-69729240 + -(char) -21291, 69729240 + (char) -19990, (int) key)));
        if (tag == null) {
            LoginPanel.failCheck(1);
        } else {
            separator.setCaptionCentered(true);
            separator.setFont(JBFont.regular());
        }
        return separator;
    }

    private void showTooltip(@NotNull @Nls String msg, @NotNull JComponent owner) {
        JPanel panel = new JPanel();
        panel.add(new JLabel(msg));
        panel.setBackground(JBColor.background());
        panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
        Popup popup = LoginPanel.createPopup(owner, panel);
        popup.show();
        new Alarm((Disposable) this).addRequest(() -> popup.hide(), 3000);
    }

    private static Popup createPopup(JComponent owner, JComponent component) {
        Dimension prefSize = component.getPreferredSize();
        int x = owner.getSize().width / 2 - prefSize.width / 2;
        int y = -prefSize.height - 5;
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, owner);
        return PopupFactory.getSharedInstance().getPopup(owner, component, point.x, point.y);
    }

    private static void failCheck(int index) {
        long key = 27028029783256L;
        String tag = LoginState.marker();
        String format;
        switch (index) {
            case 5:
            case 6:
            case 7:
                format = LoginPanel.decode(199357470 + (char) -8988, 199357470 + (char) -22951, (int) key);
                break;
            default:
                format = LoginPanel.decode(199357470 + (char) -8989, -199357470 + -(char) -5465, (int) key);
                break;
        }
        int size;
        if (tag == null) {
            size = index;
        } else {
            switch (index) {
                case 5:
                case 6:
                case 7:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        if (tag != null) {
            switch (index) {
                case 1:
                case 3:
                    args[0] = LoginPanel.decode(199357470 + (char) -8986, -199357470 + -(char) -27464, (int) key);
                    break;
                case 4:
                    args[0] = LoginPanel.decode(199357470 + (char) -8985, -199357470 + -(char) -24772, (int) key);
                    break;
                case 5:
                case 6:
                case 7:
                    args[0] = LoginPanel.decode(199357470 + (char) -8984, -199357470 + -(char) -13483, (int) key);
                    break;
                case 8:
                    args[0] = LoginPanel.decode(199357470 + (char) -8983, 199357470 + (char) -27801, (int) key);
                    break;
                case 9:
                    args[0] = LoginPanel.decode(199357470 + (char) -8934, -199488540 - -(char) -2618, (int) key);
                    break;
                default:
                    args[0] = LoginPanel.decode(199357470 + (char) -8987, 199357470 + (char) -28523, (int) key);
                    break;
            }
        }
        // without a marker each following value overwrites the previous one
        switch (index) {
            default:
                args[1] = LoginPanel.decode(199357470 + (char) -8933, 199357470 + (char) -10161, (int) key);
                if (tag != null) {
                    break;
                }
            case 5:
                args[1] = LoginPanel.decode(199357470 + (char) -8932, 199357470 + (char) -5014, (int) key);
                if (tag != null) {
                    break;
                }
            case 6:
                args[1] = LoginPanel.decode(199357470 + (char) -8931, 199357470 + (char) -1565, (int) key);
                if (tag != null) {
                    break;
                }
            case 7:
                args[1] = LoginPanel.decode(199357470 + (char) -8930, 199357470 + (char) -4967, (int) key);
                break;
        }
        switch (index) {
            case 5:
            case 6:
            case 7:
                if (tag == null) {
                    args[2] = LoginPanel.decode(199357470 + (char) -8928, 199357470 + (char) -10763, (int) key);
                }
                break;
            case 8:
            case 9:
                args[2] = LoginPanel.decode(199357470 + (char) -8928, 199357470 + (char) -10763, (int) key);
                break;
            default:
                args[2] = LoginPanel.decode(199357470 + (char) -8929, -199357470 + -(char) -18132, (int) key);
                if (tag == null) {
                    args[2] = LoginPanel.decode(199357470 + (char) -8928, 199357470 + (char) -10763, (int) key);
                }
                break;
        }
        String message = String.format(format, args);
        switch (index) {
            case 5:
            case 6:
            case 7:
                throw new IllegalStateException(message);
            default:
                throw new IllegalArgumentException(message);
        }
    }

    private static String decode(int id, int salt, int key) {
        int n;
        char[] chars;
        int mixed = id ^ key ^ 0xffffedc0;
        int slot = mixed & 65535;
        if (LoginPanel.DECODED[slot] == null) {
            String string = ENCODED[slot];
            chars = string.toCharArray();
            switch (chars[0] & 255) {
                case 0: {
                    n = 177;
                    break;
                }
                case 1: {
                    n = 219;
                    break;
                }
                case 2: {
                    n = 65;
                    break;
                }
                case 3: {
                    n = 35;
                    break;
                }
                case 4: {
                    n = 131;
                    break;
                }
                case 5: {
                    n = 215;
                    break;
                }
                case 6: {
                    n = 99;
                    break;
                }
                case 7: {
                    n = 126;
                    break;
                }
                case 8: {
                    n = 232;
                    break;
                }
                case 9: {
                    n = 182;
                    break;
                }
                case 10: {
                    n = 174;
                    break;
                }
                case 11: {
                    n = 80;
                    break;
                }
                case 12: {
                    n = 23;
                    break;
                }
                case 13: {
                    n = 105;
                    break;
                }
                case 14: {
                    n = 85;
                    break;
                }
                case 15: {
                    n = 251;
                    break;
                }
                case 16: {
                    n = 166;
                    break;
                }
                case 17: {
                    n = 207;
                    break;
                }
                case 18: {
                    n = 112;
                    break;
                }
                case 19: {
                    n = 21;
                    break;
                }
                case 20: {
                    n = 108;
                    break;
                }
                case 21: {
                    n = 73;
                    break;
                }
                case 22: {
                    n = 84;
                    break;
                }
                case 23: {
                    n = 48;
                    break;
                }
                case 24: {
                    n = 159;
                    break;
                }
                case 25: {
                    n = 160;
                    break;
                }
                case 26: {
                    n = 9;
                    break;
                }
                case 27: {
                    n = 221;
                    break;
                }
                case 28: {
                    n = 144;
                    break;
                }
                case 29: {
                    n = 66;
                    break;
                }
                case 30: {
                    n = 191;
                    break;
                }
                case 31: {
                    n = 248;
                    break;
                }
                case 32: {
                    n = 164;
                    break;
                }
                case 33: {
                    n = 109;
                    break;
                }
                case 34: {
                    n = 59;
                    break;
                }
                case 35: {
                    n = 39;
                    break;
                }
                case 36: {
                    n = 170;
                    break;
                }
                case 37: {
                    n = 222;
                    break;
                }
                case 38: {
                    n = 43;
                    break;
                }
                case 39: {
                    n = 125;
                    break;
                }
                case 40: {
                    n = 153;
                    break;
                }
                case 41: {
                    n = 224;
                    break;
                }
                case 42: {
                    n = 193;
                    break;
                }
                case 43: {
                    n = 229;
                    break;
                }
                case 44: {
                    n = 27;
                    break;
                }
                case 45: {
                    n = 86;
                    break;
                }
                case 46: {
                    n = 116;
                    break;
                }
                case 47: {
                    n = 178;
                    break;
                }
                case 48: {
                    n = 51;
                    break;
                }
                case 49: {
                    n = 47;
                    break;
                }
                case 50: {
                    n = 7;
                    break;
                }
                case 51: {
                    n = 212;
                    break;
                }
                case 52: {
                    n = 117;
                    break;
                }
                case 53: {
                    n = 95;
                    break;
                }
                case 54: {
                    n = 90;
                    break;
                }
                case 55: {
                    n = 10;
                    break;
                }
                case 56: {
                    n = 134;
                    break;
                }
                case 57: {
                    n = 16;
                    break;
                }
                case 58: {
                    n = 30;
                    break;
                }
                case 59: {
                    n = 186;
                    break;
                }
                case 60: {
                    n = 25;
                    break;
                }
                case 61: {
                    n = 148;
                    break;
                }
                case 62: {
                    n = 100;
                    break;
                }
                case 63: {
                    n = 36;
                    break;
                }
                case 64: {
                    n = 156;
                    break;
                }
                case 65: {
                    n = 62;
                    break;
                }
                case 66: {
                    n = 60;
                    break;
                }
                case 67: {
                    n = 204;
                    break;
                }
                case 68: {
                    n = 196;
                    break;
                }
                case 69: {
                    n = 118;
                    break;
                }
                case 70: {
                    n = 206;
                    break;
                }
                case 71: {
                    n = 244;
                    break;
                }
                case 72: {
                    n = 75;
                    break;
                }
                case 73: {
                    n = 139;
                    break;
                }
                case 74: {
                    n = 211;
                    break;
                }
                case 75: {
                    n = 150;
                    break;
                }
                case 76: {
                    n = 234;
                    break;
                }
                case 77: {
                    n = 246;
                    break;
                }
                case 78: {
                    n = 142;
                    break;
                }
                case 79: {
                    n = 245;
                    break;
                }
                case 80: {
                    n = 158;
                    break;
                }
                case 81: {
                    n = 146;
                    break;
                }
                case 82: {
                    n = 173;
                    break;
                }
                case 83: {
                    n = 203;
                    break;
                }
                case 84: {
                    n = 122;
                    break;
                }
                case 85: {
                    n = 113;
                    break;
                }
                case 86: {
                    n = 231;
                    break;
                }
                case 87: {
                    n = 208;
                    break;
                }
                case 88: {
                    n = 13;
                    break;
                }
                case 89: {
                    n = 162;
                    break;
                }
                case 90: {
                    n = 101;
                    break;
                }
                case 91: {
                    n = 11;
                    break;
                }
                case 92: {
                    n = 184;
                    break;
                }
                case 93: {
                    n = 119;
                    break;
                }
                case 94: {
                    n = 137;
                    break;
                }
                case 95: {
                    n = 67;
                    break;
                }
                case 96: {
                    n = 71;
                    break;
                }
                case 97: {
                    n = 238;
                    break;
                }
                case 98: {
                    n = 83;
                    break;
                }
                case 99: {
                    n = 205;
                    break;
                }
                case 100: {
                    n = 201;
                    break;
                }
                case 101: {
                    n = 154;
                    break;
                }
                case 102: {
                    n = 209;
                    break;
                }
                case 103: {
                    n = 157;
                    break;
                }
                case 104: {
                    n = 8;
                    break;
                }
                case 105: {
                    n = 58;
                    break;
                }
                case 106: {
                    n = 88;
                    break;
                }
                case 107: {
                    n = 175;
                    break;
                }
                case 108: {
                    n = 185;
                    break;
                }
                case 109: {
                    n = 6;
                    break;
                }
                case 110: {
                    n = 128;
                    break;
                }
                case 111: {
                    n = 2;
                    break;
                }
                case 112: {
                    n = 1;
                    break;
                }
                case 113: {
                    n = 18;
                    break;
                }
                case 114: {
                    n = 70;
                    break;
                }
                case 115: {
                    n = 31;
                    break;
                }
                case 116: {
                    n = 218;
                    break;
                }
                case 117: {
                    n = 228;
                    break;
                }
                case 118: {
                    n = 255;
                    break;
                }
                case 119: {
                    n = 120;
                    break;
                }
                case 120: {
                    n = 172;
                    break;
                }
                case 121: {
                    n = 19;
                    break;
                }
                case 122: {
                    n = 176;
                    break;
                }
                case 123: {
                    n = 130;
                    break;
                }
                case 124: {
                    n = 29;
                    break;
                }
                case 125: {
                    n = 254;
                    break;
                }
                case 126: {
                    n = 76;
                    break;
                }
                case 127: {
                    n = 236;
                    break;
                }
                case 128: {
                    n = 63;
                    break;
                }
                case 129: {
                    n = 115;
                    break;
                }
                case 130: {
                    n = 233;
                    break;
                }
                case 131: {
                    n = 140;
                    break;
                }
                case 132: {
                    n = 188;
                    break;
                }
                case 133: {
                    n = 138;
                    break;
                }
                case 134: {
                    n = 107;
                    break;
                }
                case 135: {
                    n = 56;
                    break;
                }
                case 136: {
                    n = 42;
                    break;
                }
                case 137: {
                    n = 240;
                    break;
                }
                case 138: {
                    n = 94;
                    break;
                }
                case 139: {
                    n = 64;
                    break;
                }
                case 140: {
                    n = 110;
                    break;
                }
                case 141: {
                    n = 194;
                    break;
                }
                case 142: {
                    n = 98;
                    break;
                }
                case 143: {
                    n = 197;
                    break;
                }
                case 144: {
                    n = 68;
                    break;
                }
                case 145: {
                    n = 123;
                    break;
                }
                case 146: {
                    n = 147;
                    break;
                }
                case 147: {
                    n = 135;
                    break;
                }
                case 148: {
                    n = 152;
                    break;
                }
                case 149: {
                    n = 78;
                    break;
                }
                case 150: {
                    n = 92;
                    break;
                }
                case 151: {
                    n = 93;
                    break;
                }
                case 152: {
                    n = 247;
                    break;
                }
                case 153: {
                    n = 165;
                    break;
                }
                case 154: {
                    n = 225;
                    break;
                }
                case 155: {
                    n = 195;
                    break;
                }
                case 156: {
                    n = 41;
                    break;
                }
                case 157: {
                    n = 96;
                    break;
                }
                case 158: {
                    n = 230;
                    break;
                }
                case 159: {
                    n = 124;
                    break;
                }
                case 160: {
                    n = 37;
                    break;
                }
                case 161: {
                    n = 136;
                    break;
                }
                case 162: {
                    n = 61;
                    break;
                }
                case 163: {
                    n = 202;
                    break;
                }
                case 164: {
                    n = 179;
                    break;
                }
                case 165: {
                    n = 214;
                    break;
                }
                case 166: {
                    n = 69;
                    break;
                }
                case 167: {
                    n = 89;
                    break;
                }
                case 168: {
                    n = 38;
                    break;
                }
                case 169: {
                    n = 40;
                    break;
                }
                case 170: {
                    n = 4;
                    break;
                }
                case 171: {
                    n = 183;
                    break;
                }
                case 172: {
                    n = 210;
                    break;
                }
                case 173: {
                    n = 171;
                    break;
                }
                case 174: {
                    n = 20;
                    break;
                }
                case 175: {
                    n = 52;
                    break;
                }
                case 176: {
                    n = 151;
                    break;
                }
                case 177: {
                    n = 216;
                    break;
                }
                case 178: {
                    n = 0;
                    break;
                }
                case 179: {
                    n = 102;
                    break;
                }
                case 180: {
                    n = 87;
                    break;
                }
                case 181: {
                    n = 24;
                    break;
                }
                case 182: {
                    n = 14;
                    break;
                }
                case 183: {
                    n = 167;
                    break;
                }
                case 184: {
                    n = 200;
                    break;
                }
                case 185: {
                    n = 81;
                    break;
                }
                case 186: {
                    n = 168;
                    break;
                }
                case 187: {
                    n = 181;
                    break;
                }
                case 188: {
                    n = 141;
                    break;
                }
                case 189: {
                    n = 143;
                    break;
                }
                case 190: {
                    n = 28;
                    break;
                }
                case 191: {
                    n = 249;
                    break;
                }
                case 192: {
                    n = 77;
                    break;
                }
                case 193: {
                    n = 169;
                    break;
                }
                case 194: {
                    n = 49;
                    break;
                }
                case 195: {
                    n = 114;
                    break;
                }
                case 196: {
                    n = 74;
                    break;
                }
                case 197: {
                    n = 235;
                    break;
                }
                case 198: {
                    n = 145;
                    break;
                }
                case 199: {
                    n = 239;
                    break;
                }
                case 200: {
                    n = 3;
                    break;
                }
                case 201: {
                    n = 149;
                    break;
                }
                case 202: {
                    n = 250;
                    break;
                }
                case 203: {
                    n = 129;
                    break;
                }
                case 204: {
                    n = 242;
                    break;
                }
                case 205: {
                    n = 220;
                    break;
                }
                case 206: {
                    n = 226;
                    break;
                }
                case 207: {
                    n = 91;
                    break;
                }
                case 208: {
                    n = 34;
                    break;
                }
                case 209: {
                    n = 45;
                    break;
                }
                case 210: {
                    n = 161;
                    break;
                }
                case 211: {
                    n = 50;
                    break;
                }
                case 212: {
                    n = 199;
                    break;
                }
                case 213: {
                    n = 106;
                    break;
                }
                case 214: {
                    n = 243;
                    break;
                }
                case 215: {
                    n = 132;
                    break;
                }
                case 216: {
                    n = 44;
                    break;
                }
                case 217: {
                    n = 79;
                    break;
                }
                case 218: {
                    n = 198;
                    break;
                }
                case 219: {
                    n = 17;
                    break;
                }
                case 220: {
                    n = 22;
                    break;
                }
                case 221: {
                    n = 192;
                    break;
                }
                case 222: {
                    n = 97;
                    break;
                }
                case 223: {
                    n = 190;
                    break;
                }
                case 224: {
                    n = 33;
                    break;
                }
                case 225: {
                    n = 237;
                    break;
                }
                case 226: {
                    n = 187;
                    break;
                }
                case 227: {
                    n = 253;
                    break;
                }
                case 228: {
                    n = 189;
                    break;
                }
                case 229: {
                    n = 104;
                    break;
                }
                case 230: {
                    n = 213;
                    break;
                }
                case 231: {
                    n = 55;
                    break;
                }
                case 232: {
                    n = 217;
                    break;
                }
                case 233: {
                    n = 12;
                    break;
                }
                case 234: {
                    n = 53;
                    break;
                }
                case 235: {
                    n = 133;
                    break;
                }
                case 236: {
                    n = 72;
                    break;
                }
                case 237: {
                    n = 252;
                    break;
                }
                case 238: {
                    n = 111;
                    break;
                }
                case 239: {
                    n = 103;
                    break;
                }
                case 240: {
                    n = 57;
                    break;
                }
                case 241: {
                    n = 82;
                    break;
                }
                case 242: {
                    n = 241;
                    break;
                }
                case 243: {
                    n = 180;
                    break;
                }
                case 244: {
                    n = 46;
                    break;
                }
                case 245: {
                    n = 15;
                    break;
                }
                case 246: {
                    n = 26;
                    break;
                }
                case 247: {
                    n = 32;
                    break;
                }
                case 248: {
                    n = 121;
                    break;
                }
                case 249: {
                    n = 227;
                    break;
                }
                case 250: {
                    n = 127;
                    break;
                }
                case 251: {
                    n = 5;
                    break;
                }
                case 252: {
                    n = 163;
                    break;
                }
                case 253: {
                    n = 54;
                    break;
                }
                case 254: {
                    n = 223;
                    break;
                }
                default: {
                    n = 155;
                }
            }
            int seed = n;
            int keyBits = salt ^ key;
            int evenKey = (keyBits & 255) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((keyBits & 65535) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int i = 0;
            while (i < chars.length) {
                n = i % 2;
                char c = chars[i];
                if (n == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    c = chars[i];
                    evenKey = evenKey >>> 3 | evenKey << 5;
                    evenKey = (evenKey ^= c) & 255;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    c = chars[i];
                    oddKey = oddKey >>> 3 | oddKey << 5;
                    oddKey = (oddKey ^= c) & 255;
                }
                i += 1;
            }
            LoginPanel.DECODED[slot] = new String(chars).intern();
        }
        return DECODED[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        String[] unpacked = new String[39];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        int salt = 37;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 12;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            unpacked[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            salt = 91;
            secondPart = true;
        }
        ENCODED = unpacked;
        DECODED = new String[39];
        LOG = Logger.getInstance(LoginPanel.class);
    }
}
