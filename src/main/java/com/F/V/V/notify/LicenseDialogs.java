/*
 * Builds the license, purchase and error dialogs and the descriptive text lines for an asset, and
 * answers the AppSettings queries for titles, URLs and formatted snippets. Every dialog method
 * except showPurchaseDialog hands its work to the event dispatch thread with
 * EdtInvocationManager.invokeAndWaitIfNeeded and blocks until the dialog closes. The URLs a dialog
 * may open come from the DialogHost helper. The texts passed to Messages2.format come from
 * decrypt, which decodes one entry of the table that the static initializer unpacks once and then
 * caches it. Some results go through methods that MethodResolver finds at run time, called via
 * invokeResolved.
 */
package com.F.V.V.notify;

import com.product.plugin.core.AppSettings;
import com.product.plugin.core.CacheRequest;
import com.product.plugin.core.LicenseAction;
import com.F.V.V.proxy.Container;
import com.F.V.V.proxy.AssetIOException;
import com.F.V.V.proxy.ValidationRequest;
import com.product.plugin.core.proxy.MethodResolver;
import com.F.V.V.proxy.DelayedRunner;
import com.F.V.V.proxy.DateStamped;
import com.product.plugin.core.stats.UsageStats;
import com.product.shared.info.Asset;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class LicenseDialogs implements AppSettings {
	/**
	 * Supplies the URLs that the dialogs open and that getPurchaseUrl returns; getHelper exposes
	 * it to callers.
	 */
	protected DialogHost helper;

	/**
	 * Masked entries filled once by the static initializer; decrypt reads an entry and TEXT_CACHE
	 * keeps the result.
	 */
	private static final String[] ENCODED_TEXTS;
	/**
	 * Same length as ENCODED_TEXTS so a decoded slot lines up with its source entry; a null slot
	 * means it has not been decoded yet.
	 */
	private static final String[] TEXT_CACHE;

	// Unpacks the encoded text table; its second part is masked with a different value
	static {
		String[] texts = new String[41];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first chunk's length is fixed here; after each chunk, the char that follows it gives
		// the length of the next chunk as its char code.
		int chunkLength = 60;
		// Starts at -1 because the loop increments before reading, so the first chunk begins at
		// index 0 and every later one begins just past its length char.
		int offset = -1;
		int mask = 38;
		boolean lastPart = false;
		while (true) {
			offset++;
			texts[count++] = unmask(packed.substring(offset, offset + chunkLength), mask);
			offset += chunkLength;
			// Any chars left mean a length char sits at offset, so the loop reads it and continues
			// with the same mask.
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			// Once the second packed string is used up, the table is complete; before that, the
			// loop switches to the second part with its own first length and mask.
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = 28;
			offset = -1;
			mask = 69;
		}
		ENCODED_TEXTS = texts;
		TEXT_CACHE = new String[41];
	}

	public LicenseDialogs(DialogHost helper)
	{
		this.helper = helper;
	}

	/**
	 * Shows an error message dialog
	 * @param assetRequest the request that was being fulfilled
	 */
	@Override
	public void showErrorMessage(CacheRequest assetRequest) {
		try {
			// invokeAndWaitIfNeeded runs the lambda directly on the dispatch thread or waits for
			// it from any other thread, so the method returns only after the dialog is closed.
			EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
				long key = 140162425350719L;
				Messages.showMessageDialog(JOptionPane.getRootFrame(),
						com.product.plugin.core.Messages2.format(decrypt(-462546030 + -(char) -1623, 462546030 + (char) -7741, (int) key)),
						com.product.plugin.core.Messages2.format(decrypt(-462546030 + -(char) -1620, -462546030 + -(char) -22613, (int) key)),
						Messages.getErrorIcon());
			});
		} catch (Throwable ignored) {}
	}

	/**
	 * Shows the message of an error, or of its cause when it has one
	 * @param assetRequest the request that was being fulfilled
	 * @param e the error that occurred
	 */
	@Override
	public void showExceptionDialog(CacheRequest assetRequest, AssetIOException e) {
		// There is no catch here, unlike showErrorMessage, so a failure while showing this dialog
		// reaches the caller.
		EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
			long key = 55312555121366L;
			String message;
			Throwable t = e.getCause();
			// The wrapped cause's message is shown in place of the wrapper's whenever a cause
			// exists.
			if(t != null){
				message = t.getMessage();
			} else {
				message = e.getMessage();
			}
			Messages.showMessageDialog(JOptionPane.getRootFrame(),
					com.product.plugin.core.Messages2.format(decrypt(-1966312140 - -23502, 1966312140 - 21575, (int) key),message),
					com.product.plugin.core.Messages2.format(decrypt(-1966312140 - -23501, -1966312140 - -26461, (int) key)),
					Messages.getErrorIcon());
		});
	}

	/**
	 * Build lines of text that provide information about the given asset.
	 * @param assetRequest the request that was being fulfilled
	 * @param asset the asset that as being accessed
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<String> buildDetailLines(CacheRequest assetRequest, Asset asset) {
		long key = 21335036470462L;
		// Container assets yield one line per fact; all other assets yield a single joined string
		// that a resolved method turns into the list.
		if (asset instanceof Container)
		{
			List<String> displayLines = new ArrayList<String>();
			com.F.V.V.proxy.LicenseVerifier verifier = ((Container) asset).getVerifier();

			// Boolean.TRUE.equals treats null or any non-Boolean reply from the verifier as a
			// failed check, so the line is added only on an exact TRUE.
			if (Boolean.TRUE.equals(verifier.verify(new ValidationRequest(assetRequest.getId(), (((Container) asset).getToken())))))
			{
				displayLines.add(com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31753, 1933937850 - 3403, (int) key)));
			}

			Date date = asset.getDate();
			// The verifier's reply is cast to Date, so it must be a Date or null; null skips the
			// date line below.
			Date subscriptionExpirationDate = (Date)verifier.verify(new DelayedRunner(assetRequest.getId()));

			if (subscriptionExpirationDate != null && date != null){
				String msg;
				// A resolved method is called on the current time with the expiration date; its
				// Boolean result picks which message is shown and whether it shows the asset's
				// date or the expiration date.
				if ((Boolean) invokeResolved(2659278513957536402L, key, new Date(), subscriptionExpirationDate)) {
					msg = com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31752, -1933937850 - -4012, (int) key), NlsMessages.formatDateLong(date));
				} else {
					msg = com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31751, -1933937850 - -14470, (int) key), NlsMessages.formatDateLong(subscriptionExpirationDate));
				}
				displayLines.add(msg);
			}

			String title = asset.getTitle();
			if (!StringUtil.isEmpty(title)){
				if (!title.endsWith("")) {
					title += "";
				}
				displayLines.add(title);
			}

			// The collected lines go to a static method resolved at run time (null target), and
			// its result is what callers receive.
			return (List<String>) invokeResolved(2656091629980283122L, key, null, displayLines);
		}

		StringBuilder builder = new StringBuilder();

		Date date = asset.getDate();
		if (date != null) {
			// formatDate fixes English long style here, whereas the Container branch uses
			// NlsMessages.formatDateLong.
			String datePart = com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31750, 1933937850 - 26901, (int) key), formatDate(date));

			// Trial and perpetual assets wrap the date part in their own text; any other asset
			// gets the bare date part unless it is DateStamped, in which case no date text is
			// added.
			if (asset.isTrial()){
				builder.append(com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31749, -1933937850 - -16131, (int) key), datePart));
			} else if (asset.isPerpetual()) {
				builder.append(com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31748, -1933937850 - -(char) -32139, (int) key), datePart));
			} else if(!(asset instanceof DateStamped)) {
				builder.append(datePart);
			}
		} else if (asset.hasDetails()) {
			builder.append(com.product.plugin.core.Messages2.format(decrypt(-1933937850 - -31747, 1933937850 - 5009, (int) key)));
		}

		String title = asset.getTitle();
		if (title != null && !title.isEmpty())
		{
			// Taken before the title is appended, so the separator goes in only when date or
			// details text came first; a title alone appears without it.
			boolean hasPrefix = !builder.isEmpty();
			if (hasPrefix) {
				builder.append(decrypt(-1933937850 - -31746, 1933937850 - 21182, (int) key));
			}
			builder.append(title);
			if (hasPrefix && !title.endsWith("")) {
				builder.append("");
			}
		}

		// The single string goes to a resolved static method whose result is cast to the returned
		// list.
		return (List<String>) invokeResolved(2659639213873519812L, key, null, builder.toString());

	}

	/**
	 * Shows a dialog about entering a license; its second button opens the purchase page.
	 * @param assetRequest the request that was being fulfilled
	 * @param showAsAdmin true to name the request's product and link its own page, false to name the IDE
	 * @param mayIgnoreSubscription selects the texts shown
	 * @return always {@link LicenseAction#EnterPaidLicense}
	 */
	@Override
	public LicenseAction showEnterLicenseDialog(CacheRequest assetRequest, boolean showAsAdmin, boolean mayIgnoreSubscription) {
		// A one-element array lets the lambda write a result back; -1 survives if the dialog never
		// shows, and that value opens no page.
		final int[] exitCode = {-1};

		// Worked out on the caller's thread before the dialog is shown, with the same choice that
		// getPurchaseUrl makes.
		final String url = showAsAdmin? helper.urlFor(assetRequest.getId()) : helper.defaultUrl();

		try {
			EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
				long key = 112246965489635L;
				String productName = getProductName(assetRequest, showAsAdmin);

				String title;
				// Both flags choose among four titles, while the message below depends only on
				// mayIgnoreSubscription.
				if(showAsAdmin)
				{
					title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1143, -2004846720 - -(char) -21242, (int) key), productName)
							: com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1146, -2004846720 - -(char) -24998, (int) key), productName);
				}else{
					title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1145, -2004846720 - -(char) -15555, (int) key), productName)
							: com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1140, -2004846720 - -(char) -16551, (int) key), productName);
				}

				String message;
				if(mayIgnoreSubscription){
					message = com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1106, 2004846720 - (char) -963, (int) key), productName);
				}else {
					message = com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1105, -2004846720 - -(char) -8676, (int) key), productName);
				}

				String[] buttonText = {
						com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1100, 2004846720 - (char) -24986, (int) key)),
						com.product.plugin.core.Messages2.format(decrypt(2004715650 + (char) -1104, 2004846720 - (char) -22793, (int) key))
				};

				// Button index 0 is the default; index 1 is the button whose choice opens the URL
				// after the dialog closes.
				MessageDialog dialog = new MessageDialog(JOptionPane.getRootFrame(), message, title, buttonText, 0, Messages.getErrorIcon());
				// The two flags are logged before the dialog shows, so they are recorded even if
				// show fails.
				UsageStats.logger.log(showAsAdmin, mayIgnoreSubscription);
				dialog.show();

				exitCode[0] = dialog.getExitCode();
			});
		} catch (Throwable ignored) {}

		if (exitCode[0] == 1) {
			BrowserUtil.browse(url);
		}

		// The result does not depend on the button chosen.
		return LicenseAction.EnterPaidLicense;
	}

	/**
	 * Shows a dialog with three buttons; the second one opens a web page.
	 * @param assetRequest the request that was being fulfilled
	 * @param showAsAdmin true to name the request's product and link its own page, false to name the IDE
	 * @param mayIgnoreSubscription selects the texts shown
	 * @return whether the first button was chosen
	 */
	@Override
	public boolean showConfirmDialog(CacheRequest assetRequest, boolean showAsAdmin, boolean mayIgnoreSubscription) {
		// A holder that the lambda can fill; it is read after invokeAndWaitIfNeeded returns.
		Ref<Integer> exitCode = new Ref<Integer>();

		try {
			EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
				long key = 100562159699485L;
				String productName = getProductName(assetRequest, showAsAdmin);

				String title;
				if(showAsAdmin)
				{
					title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23079, -204600270 - -(char) -7866, (int) key), productName)
							: com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23080, -204600270 - -(char) -12302, (int) key), productName);
				}else{
					title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23081, -204600270 - -(char) -6383, (int) key), productName)
							: com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23074, -204600270 - -(char) -3339, (int) key), productName);
				}

				String message;
				if(mayIgnoreSubscription){
					message = com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23075, 204600270 - (char) -18832, (int) key), productName);
				}else {
					message = com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23076, 204600270 - (char) -6802, (int) key), productName);
				}

				String[] buttonText = {
						com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23077, -204600270 - -(char) -10811, (int) key)),
						com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23038, 204600270 - (char) -13481, (int) key)),
						com.product.plugin.core.Messages2.format(decrypt(204600270 - (char) -23039, -204600270 - -(char) -7885, (int) key))
				};

				exitCode.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, buttonText, 0, Messages.getErrorIcon()));
				int result = exitCode.get();
				// Only the second of three buttons opens a page, and it does so inside the lambda,
				// still on the dispatch thread.
				if (result != 1) {
					return;
				}
				// This uses the helper's info and home URLs, not the purchase URLs used by the
				// other dialogs.
				BrowserUtil.browse(showAsAdmin? helper.infoUrlFor(assetRequest.getId()) : helper.homeUrl());
			});
		} catch (Throwable ignored) {}

		int code = exitCode.get();
		// Only index 0 counts as confirmation; the second and third buttons, and any other code,
		// give false.
		return code == 0;
	}

	/**
	 * Shows a dialog with two buttons; unless the first one is chosen the purchase page is opened
	 * @param assetRequest the request that was being fulfilled
	 * @param showAsAdmin true to name the request's product and link its own page, false to name the IDE
	 * @param mayIgnoreSubscription selects the texts shown
	 */
	@Override
	public void showPurchaseDialog(CacheRequest assetRequest, boolean showAsAdmin, boolean mayIgnoreSubscription) {
		// Unlike the other dialogs, this one is not passed through EdtInvocationManager, so it
		// runs on the caller's thread.
		long key = 105292126370765L;
		String productName = getProductName(assetRequest, showAsAdmin);

		String title;
		if(showAsAdmin)
		{
			title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19350, -1003078710 + -(char) -26560, (int) key), productName)
					: com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19349, -1003078710 + -(char) -29888, (int) key), productName);
		}else{
			title = mayIgnoreSubscription? com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19348, 1003078710 + 24710, (int) key), productName)
					: com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19347, -1003078710 - 25371, (int) key), productName);
		}

		String message;
		// Here the message depends on both flags, giving four variants, whereas the other dialogs
		// vary it by mayIgnoreSubscription alone.
		if(showAsAdmin){
			message = mayIgnoreSubscription
					? com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19354, 1003078710 + 24073, (int) key), productName)
					: com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19353, 1003078710 + (char) -20844, (int) key), productName);
		}else {
			message = mayIgnoreSubscription
					? com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19352, 1003078710 + 31837, (int) key), productName)
					: com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19351, -1003078710 + -(char) -20388, (int) key), productName);
		}

		String[] buttonText = {
				com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19358, -1003078710 + -(char) -28434, (int) key)),
				com.product.plugin.core.Messages2.format(decrypt(-1003078710 - 19357, -1003078710 + -(char) -24452, (int) key)) };

		// Starts at 1 so that a failed dialog counts as not choosing button 0 and opens nothing.
		int option = 1;
		try {
			option = Messages.showDialog(
					JOptionPane.getRootFrame(),
					message,
					title,
					buttonText,
					0,
					Messages.getErrorIcon());
		}
		catch(Throwable t) {}

		// The page opens only when button 0 is chosen; any other index returns at once.
		if (option != 0) {
			return;
		}

		BrowserUtil.browse(showAsAdmin? helper.urlFor(assetRequest.getId()) : helper.defaultUrl());
	}

	/**
	 * Builds a title for a product
	 * @param assetRequest the request that was being fulfilled
	 * @param showAsAdmin true to include the request's product name
	 */
	@Override
	public String buildProductTitle(CacheRequest assetRequest, boolean showAsAdmin) {
		// With showAsAdmin the title is filled with getProductName(assetRequest, false), which
		// gives the IDE's full name, or the request's name when that is null; otherwise a text
		// without a name is used.
		return showAsAdmin ? com.product.plugin.core.Messages2.format(decrypt(794939550 + (char) -29248, -794939550 + -(char) -24453, (int) 75805377795517L), getProductName(assetRequest,false))
				: com.product.plugin.core.Messages2.format(decrypt(794939550 + (char) -29247, -794939550 - 31612, (int) 75805377795517L));
	}

	private static String formatDate(Date subscriptionExpirationDate) {
		// Locale.ENGLISH keeps the output the same whatever the user's locale is.
		return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(subscriptionExpirationDate);
	}

	@Override
	public String getPurchaseUrl(CacheRequest assetRequest, boolean showAsAdmin) {
		// True gives the request's own page from helper.urlFor; false gives helper.defaultUrl.
		return showAsAdmin ? helper.urlFor(assetRequest.getId()) : helper.defaultUrl();
	}

	@Override
	public DialogHost getHelper()
	{
		return helper;
	}

	/**
	 * Gets the product name of a request, or the IDE's name when showAsAdmin is false;
	 * falls back to the request's name when that is missing
	 * @param assetRequest the request that was being fulfilled
	 * @param showAsAdmin true to use the request's product name
	 */
	private static String getProductName(CacheRequest assetRequest, boolean showAsAdmin) {
		String productName = showAsAdmin ? assetRequest.getName()
				: ApplicationNamesInfo.getInstance().getFullProductName();


		// With showAsAdmin true this branch calls the same getName again, so the fallback changes
		// the result only when the IDE name was null.
		if(productName == null)
		{
			productName = assetRequest.getName();
		}
		return productName;
	}

	@Override
	public String getLicenseTitle(CacheRequest request) {
		return com.product.plugin.core.Messages2.format(decrypt(1227208410 - (char) -17551, -1227208410 - -(char) -12898, (int) 75637441900684L));
	}

	@Override
	public String getLicenseDescription(CacheRequest request) {
		return com.product.plugin.core.Messages2.format(decrypt(780915060 - (char) -23890, 780915060 - (char) -21517, (int) 105852983108898L));
	}

	@Override
	public String getExpiredMessage(CacheRequest request) {
		return com.product.plugin.core.Messages2.format(decrypt(-1627627260 - -(char) -26219, 1627627260 - 9261, (int) 134309549912446L));
	}

	@Override
	public String formatText(CacheRequest request, String innerHTML)
	{
		// The same innerHTML fills two placeholders of the fetched pattern.
		return com.product.plugin.core.Messages2.format(decrypt(1888980840 + 27531, 1888980840 - 2367, (int) 9103441670421L), innerHTML, innerHTML);
	}

	@Override
	public String formatLink(String link)
	{
		return com.product.plugin.core.Messages2.format(decrypt(-1617272730 + -(char) -26640, 1617272730 + 25902, (int) 121961508635551L), link);
	}

	/**
	 * Calls the method that {@link MethodResolver} finds for the given id and passes on whatever it throws
	 */
	private static Object invokeResolved(long methodId, long key, Object target, Object argument) {
		try {
			// MethodResolver.pack prepares the argument array that Method.invoke expects.
			Object[] arguments = MethodResolver.pack(argument);
			Method method = MethodResolver.resolve(methodId, key);
			// A null target suits a static method; buildDetailLines passes a Date as the target
			// for one of its calls.
			return method.invoke(target, arguments);
		} catch (InvocationTargetException e) {
			// The reflective wrapper is stripped so callers see the exception the called method
			// really threw.
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			// sneakyThrow always throws; writing throw here tells the compiler this path ends, so
			// no return is needed.
			throw sneakyThrow(e);
		}
	}

	// Removes the mask from one chunk of the packed text table
	private static String unmask(String chunk, int mask) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		// A do-while works on index 0 before checking the length, so each chunk must hold at least
		// one char.
		do {
			int salt;
			// The salt cycles with period seven, so chars 0 and 7 are XORed with the same value,
			// mask ^ 94.
			switch (index % 7) {
				case 0: salt = 94; break;
				case 1: salt = 69; break;
				case 2: salt = 10; break;
				case 3: salt = 40; break;
				case 4: salt = 25; break;
				case 5: salt = 116; break;
				default: salt = 90; break;
			}
			chars[index] = (char) (chars[index] ^ (mask ^ salt));
			index++;
		} while (index < chars.length);
		// intern gives back the shared instance for equal strings.
		return new String(chars).intern();
	}

	// Decodes an entry of the text table once and caches the result
	private static String decrypt(int index, int seed, int key) {
		// The 16-bit result picks the table entry and must fall within the 41 slots of
		// ENCODED_TEXTS and TEXT_CACHE.
		int slot = (index ^ key ^ 0xffffcbf1) & 0xffff;
		if (TEXT_CACHE[slot] == null) {
			char[] chars = ENCODED_TEXTS[slot].toCharArray();
			// The first char's low byte, after substitution, is the shift taken from both masks
			// below.
			int shift = substitute(chars[0] & 0xff);
			int mixed = seed ^ key;
			// Even positions start from the low byte of seed ^ key and odd ones from the second
			// byte; wrapping keeps each in 0 to 255, so a byte of 10 with a shift of 30 gives -20,
			// then 236.
			int evenMask = (mixed & 0xff) - shift;
			if (evenMask < 0) {
				evenMask += 256;
			}
			int oddMask = ((mixed & 0xffff) >>> 8) - shift;
			if (oddMask < 0) {
				oddMask += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenMask);
					// The mask turns right by three within eight bits (1 becomes 32) and takes in
					// the char just decoded, so each char depends on all earlier chars of its
					// parity and decoding must run in order.
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
				}
			}
			// Later calls for the same slot return this stored string without decoding again.
			TEXT_CACHE[slot] = new String(chars).intern();
		}
		return TEXT_CACHE[slot];
	}

	// Byte substitution used when decoding the text table
	private static int substitute(int value) {
		// Maps each byte value from 0 to 254 to a fixed value, and anything else, in practice 255
		// from the caller's mask, to 250.
		switch (value) {
			case 0: return 16;
			case 1: return 141;
			case 2: return 241;
			case 3: return 203;
			case 4: return 147;
			case 5: return 93;
			case 6: return 32;
			case 7: return 215;
			case 8: return 50;
			case 9: return 69;
			case 10: return 177;
			case 11: return 205;
			case 12: return 169;
			case 13: return 133;
			case 14: return 238;
			case 15: return 5;
			case 16: return 71;
			case 17: return 120;
			case 18: return 98;
			case 19: return 131;
			case 20: return 193;
			case 21: return 168;
			case 22: return 227;
			case 23: return 165;
			case 24: return 22;
			case 25: return 56;
			case 26: return 48;
			case 27: return 128;
			case 28: return 167;
			case 29: return 171;
			case 30: return 202;
			case 31: return 150;
			case 32: return 210;
			case 33: return 115;
			case 34: return 38;
			case 35: return 70;
			case 36: return 72;
			case 37: return 170;
			case 38: return 110;
			case 39: return 143;
			case 40: return 15;
			case 41: return 183;
			case 42: return 60;
			case 43: return 1;
			case 44: return 178;
			case 45: return 12;
			case 46: return 146;
			case 47: return 145;
			case 48: return 108;
			case 49: return 244;
			case 50: return 28;
			case 51: return 172;
			case 52: return 162;
			case 53: return 223;
			case 54: return 249;
			case 55: return 174;
			case 56: return 0;
			case 57: return 74;
			case 58: return 140;
			case 59: return 231;
			case 60: return 232;
			case 61: return 243;
			case 62: return 87;
			case 63: return 9;
			case 64: return 19;
			case 65: return 234;
			case 66: return 81;
			case 67: return 84;
			case 68: return 217;
			case 69: return 78;
			case 70: return 10;
			case 71: return 85;
			case 72: return 208;
			case 73: return 152;
			case 74: return 125;
			case 75: return 239;
			case 76: return 26;
			case 77: return 214;
			case 78: return 185;
			case 79: return 35;
			case 80: return 218;
			case 81: return 31;
			case 82: return 126;
			case 83: return 17;
			case 84: return 47;
			case 85: return 104;
			case 86: return 204;
			case 87: return 155;
			case 88: return 254;
			case 89: return 186;
			case 90: return 6;
			case 91: return 109;
			case 92: return 18;
			case 93: return 52;
			case 94: return 3;
			case 95: return 220;
			case 96: return 159;
			case 97: return 101;
			case 98: return 42;
			case 99: return 76;
			case 100: return 248;
			case 101: return 124;
			case 102: return 107;
			case 103: return 247;
			case 104: return 61;
			case 105: return 2;
			case 106: return 30;
			case 107: return 161;
			case 108: return 198;
			case 109: return 135;
			case 110: return 34;
			case 111: return 181;
			case 112: return 196;
			case 113: return 122;
			case 114: return 46;
			case 115: return 207;
			case 116: return 65;
			case 117: return 233;
			case 118: return 111;
			case 119: return 213;
			case 120: return 151;
			case 121: return 228;
			case 122: return 240;
			case 123: return 92;
			case 124: return 197;
			case 125: return 39;
			case 126: return 242;
			case 127: return 116;
			case 128: return 36;
			case 129: return 37;
			case 130: return 195;
			case 131: return 188;
			case 132: return 176;
			case 133: return 57;
			case 134: return 156;
			case 135: return 129;
			case 136: return 142;
			case 137: return 139;
			case 138: return 229;
			case 139: return 64;
			case 140: return 192;
			case 141: return 117;
			case 142: return 90;
			case 143: return 253;
			case 144: return 105;
			case 145: return 80;
			case 146: return 95;
			case 147: return 127;
			case 148: return 246;
			case 149: return 40;
			case 150: return 224;
			case 151: return 51;
			case 152: return 184;
			case 153: return 209;
			case 154: return 149;
			case 155: return 8;
			case 156: return 45;
			case 157: return 118;
			case 158: return 148;
			case 159: return 103;
			case 160: return 157;
			case 161: return 164;
			case 162: return 88;
			case 163: return 136;
			case 164: return 154;
			case 165: return 4;
			case 166: return 67;
			case 167: return 175;
			case 168: return 199;
			case 169: return 94;
			case 170: return 11;
			case 171: return 221;
			case 172: return 43;
			case 173: return 132;
			case 174: return 180;
			case 175: return 63;
			case 176: return 144;
			case 177: return 100;
			case 178: return 201;
			case 179: return 200;
			case 180: return 252;
			case 181: return 25;
			case 182: return 158;
			case 183: return 29;
			case 184: return 189;
			case 185: return 75;
			case 186: return 83;
			case 187: return 62;
			case 188: return 86;
			case 189: return 222;
			case 190: return 14;
			case 191: return 99;
			case 192: return 237;
			case 193: return 236;
			case 194: return 138;
			case 195: return 211;
			case 196: return 251;
			case 197: return 82;
			case 198: return 216;
			case 199: return 77;
			case 200: return 24;
			case 201: return 23;
			case 202: return 194;
			case 203: return 58;
			case 204: return 255;
			case 205: return 112;
			case 206: return 219;
			case 207: return 134;
			case 208: return 230;
			case 209: return 225;
			case 210: return 89;
			case 211: return 187;
			case 212: return 123;
			case 213: return 245;
			case 214: return 119;
			case 215: return 173;
			case 216: return 91;
			case 217: return 59;
			case 218: return 182;
			case 219: return 153;
			case 220: return 106;
			case 221: return 44;
			case 222: return 179;
			case 223: return 212;
			case 224: return 235;
			case 225: return 54;
			case 226: return 121;
			case 227: return 41;
			case 228: return 55;
			case 229: return 21;
			case 230: return 53;
			case 231: return 166;
			case 232: return 97;
			case 233: return 27;
			case 234: return 137;
			case 235: return 20;
			case 236: return 130;
			case 237: return 13;
			case 238: return 73;
			case 239: return 79;
			case 240: return 96;
			case 241: return 191;
			case 242: return 163;
			case 243: return 160;
			case 244: return 49;
			case 245: return 66;
			case 246: return 68;
			case 247: return 7;
			case 248: return 206;
			case 249: return 113;
			case 250: return 102;
			case 251: return 33;
			case 252: return 226;
			case 253: return 190;
			case 254: return 114;
			default: return 250;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast to T unchecked, so the throwable is thrown unchanged even when it
		// is a checked exception that the caller does not declare; the RuntimeException return
		// type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
