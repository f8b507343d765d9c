package com.mivira.appservice;

import android.content.Context;

import com.mivira.appservice.avatar.AvatarDispatcher;
import com.mivira.appservice.censor.CensorService;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.database.UserDatabaseHelper;
import com.mivira.appservice.group.GroupManager;
import com.mivira.appservice.log.MessageArchiver;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.roster.RosterService;
import com.mivira.appservice.schedule.ScheduleService;
import com.mivira.appservice.storage.FileStoreManager;
import com.mivira.appservice.util.FileUploader;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.ProviderFactory;
import com.mivira.spi.util.EventBus;
import com.mivira.spi.util.Preconditions;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.pjsip.pjsua2.app.SipManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序上下文. 保存了程序启动后的运行必须要用到的数据.
 * <p>其保存了用户名, {@link ProviderFactory}类型的连接对象等.
 */
public abstract class AppContext {
	/**
	 * Package-visible so InitRunner and StartModulesTask log under this class.
	 */
	static final Logger LOGGER = LoggerFactory.getLogger(AppContext.class);

	/**
	 * Cleared in close(). The attribute accessors are abstract, so subclasses decide whether to
	 * use this map.
	 */
	private final ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	private final String token;
	private final ProviderFactory connection;
	private final String userName;

	private final Context androidContext;

	private final UserDatabaseHelper userDatabase;

	private final FileUploader chatStore;
	final EventBus eventHub;

	private final FileStoreManager userStoreManager;

	/**
	 * Keyed by the module's concrete class. Registering another instance of the same class
	 * replaces it but keeps its first position. Insertion order sets the order of initialize,
	 * start and shutdown.
	 */
	final LinkedHashMap<Class, AppModule> modules = new LinkedHashMap<Class, AppModule>();
	/**
	 * Drained by InitRunner when it collects steps. Steps added after that are not run by that
	 * pass.
	 */
	final ConcurrentLinkedQueue<InitStep> initSteps = new ConcurrentLinkedQueue<InitStep>();

	private final AvatarDispatcher avatarDispatcher;
	/**
	 * Create new instance with the specific user name.
	 * <p>
	 * 子类中需要创建实例中的对应属性内容.
	 * @param userName The user name of the context.
	 * @param token The authentication token of the user.
	 * @param androidContext The android context.
	 * @param connection The user's connection to server.
	 */
	protected AppContext(String userName, String token, Context androidContext,ProviderFactory connection) {
		Preconditions.checkNotNull(userName, "userName");
		Preconditions.checkNotNull(token, "token");
		Preconditions.checkNotNull(androidContext, "appContext");

		this.userName = userName;
		this.androidContext = androidContext;
		this.userDatabase = new UserDatabaseHelper(androidContext, userName);
		this.token = token;
		// The chat store is a "chat" child of the user's store. An IOException from either call is
		// rethrown unchecked, so construction fails instead of leaving a store unset.
		try {
			this.userStoreManager = FileStoreManager.getInstance().createChildManager(userName);
			this.chatStore = new FileUploader(userStoreManager.createChildManager("chat"));
		} catch (IOException e) {
			throw new RuntimeException("create userStoreManager fail.", e);
		}
		this.avatarDispatcher = new AvatarDispatcher();
		this.eventHub = new EventBus();
		this.connection = connection;
	}

	/**
	 * Gets the properties attribute of the context.
	 *
	 * @param key the key that identifies the attribute.
	 * @param <V> the type of the attribute.
	 * @return the attribute.
	 */
	public abstract <V> V getAttribute(String key);

	/**
	 * Sets the attribute value of the context.
	 *
	 * @param key the key that identifies the attribute.
	 * @param value the attribute.
	 */
	public abstract void putAttribute(String key, Object value);

	/**
	 * Check whether specific key's attribute is contained in the context.
	 *
	 * @param key the key that identifies the attribute.
	 * @return true if specific key's attribute is contained in the context, otherwise return false.
	 */
	public abstract boolean hasAttribute(String key);

	/**
	 * 获取用户名.
	 * @return String 用户名.
	 */
	public String getUserName() {
		return userName;
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	public UserDatabaseHelper getUserDatabase() {
		return userDatabase;
	}

	public EventBus getEventHub() {
		return eventHub;
	}

	//初始化之前
	/**
	 * 注册应用程序模块.
	 *
	 * @param module 应用程序模块实例.
	 */
	public void registerModule(final AppModule module) {
		Preconditions.checkNotNull(module, "module");
		// getModule looks up by exact class, so a module is not found under a parent class or
		// interface.
		modules.put(module.getClass(), module);
	}

	//用于内部模块及其子类模块的相互调用.
	@SuppressWarnings("unchecked")
	protected <M> M getModule(final Class<M> mClass) {
		// Returns null when no module of exactly that class is registered.
		Preconditions.checkNotNull(mClass, "mClass");
		return (M) modules.get(mClass);
	}

	public ConversationManager getConversationModule() {
		return getModule(ConversationManager.class);
	}

	public MessageArchiver getMessageArchiver() {
		return getModule(MessageArchiver.class);
	}

	public RosterService getContactModule() {
		return getModule(RosterService.class);
	}

	public AvatarDispatcher getAvatarDispatcher() {
		return avatarDispatcher;
	}

	public GroupManager getGroupManager() {
		return getModule(GroupManager.class);
	}

	public ScheduleService getScheduleService() {
		return getModule(ScheduleService.class);
	}

	public CensorService getCensorService() {
		return getModule(CensorService.class);
	}

	public FileStoreManager getUserStoreManager() {
		return userStoreManager;
	}

	public PersonalInfoService getPersonalInfoService() {
		return getModule(PersonalInfoService.class);
	}

	public FileUploader getChatStore() {
		return chatStore;
	}

	/**
	 * 获取连接到服务器的连接实例.
	 * @return 连接实例
	 */
	public ProviderFactory getConnection() {
		return connection;
	}

	/**
	 * 添加一个初始化步骤.
	 * <p>该步骤在模块初始化完成后执行, 其执行的顺序与add的顺序一致.
	 * <p>注: {@code interruptOnFail}参数如果为true, 则一旦出现异常, 初始化过程将被终止.
	 * @param name 初始化步骤名, 该名称可以使用{@link InitCallback#onProgress} 和 {@link InitCallback#onProgressError} 回调.
	 * @param interruptOnFail 如果该动作执行时出现异常, 是否应该中断初始化过程.
	 * @param task 初始化的任务
	 * @return the application context.
	 */
	public AppContext addInitStep(String name, boolean interruptOnFail, Runnable task)
	{
		// Must be called before the init runner collects steps.
		initSteps.add(new InitStep(name, interruptOnFail, task));
		return this;
	}

	/**
	 * 开始初始化模块, 完成初始化动作.
	 * <p>模块初始化完成必须以下步骤:
	 * <ul>
	 * <li>初始化所有注册的模块{@link AppContext#registerModule}</li>.
	 * <li>触发调用{@link InitCallback#onProgress}</li>.
	 * <li>执行所有预设的任务{@link AppContext#addInitStep}</li>.
	 * <li>触发调用{@link InitCallback#onReady} 或者 {@link InitCallback#onError}</li>.
	 * </ul>
	 * <p>注: 使用{@link com.mivira.appservice.util.ThreadPool}提供的线程池执行具体的任务.
	 *
	 * @param callback the callback implementation.
	 * @param peerContext local client context.
	 */
	public void startInit(InitCallback callback, AppContext peerContext)
	{
		// Listeners are added on every call, so calling startInit twice registers them twice.
		eventHub.subscribe("ext/wakeios",new WakeIosListener(this));
		eventHub.subscribe("ext/misscall",new MissedCallListener(this,peerContext));
		connection.getMessagingService().addListener(new EventNotificationListener(this));

		// Initialization runs off the calling thread. Results arrive through the callback on the
		// main thread.
		ThreadPool.submit(new InitRunner(this, callback));
	}

	public String getToken() {
		return token;
	}

	/**
	 * Close the application context.
	 * <p>Close the application context will clear up all resources that used by the context.
	 */
	@SuppressWarnings("deprecation")
	public void close() {
		LOGGER.info("close context.");
		// The attributes map is emptied before modules shut down.
		attributes.clear();
		// A module that fails to shut down does not stop the rest.
		shutdownModules();
		try{
			// Logout errors are caught, so close() returns normally.
			SipManager.INSTANCE().logout();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 关闭所有的模块.
	 */
	private void shutdownModules() {
		LOGGER.info("shutdown modules.");
		for (AppModule module : modules.values()) {
			try {
				LOGGER.info("shutdown module:{}.", module);
				module.shutdown();
			} catch (Exception e) {
				LOGGER.error(String.format("shutdown module:%s fail.", module), e);
			}
		}
	}

	/**
	 * Adds one to the stored missed-call count.
	 */
	public abstract void incrementMissedCallCount();
}
